/*
 * Wraps an input stream with its own buffer, 64 KB by default, and stops the shared Benchmark
 * timer only around the underlying read in fill. Time spent waiting on the source is therefore
 * left out of a measurement, while copying buffered bytes is counted. Every read, skip and
 * available works from the same count and pos pair, where count - pos is the number of unread
 * buffered bytes.
 */
package jaltalor.JMark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A buffered input stream that pauses the benchmark timer
  while refilling its buffer
*/
class MixInputStream extends FilterInputStream {

	private byte buffer[];
	private int count;
	private int pos;
	private InputStream input;

	public MixInputStream(InputStream in) {
		this(in, 64 * 1024);
	}

	public MixInputStream(InputStream in, int size) {
		super(in);
		input = in;
		buffer = new byte[size];
		count = pos = 0;
	}

	private boolean fill() throws IOException {
		if (count > pos)
			return true; // Leftover data in buffer.
		Benchmark.timer.stop();
		// A result of 0 or -1 is treated as end of data.
		int cnt = input.read(buffer, 0, buffer.length);
		Benchmark.timer.start();
		if (cnt <= 0)
			return false; // Failed to refill.
		count = cnt; // Refilled!
		pos = 0;
		return true;
	}

	public void close() throws IOException {
		super.close();
		buffer = null;
		count = pos = 0;
	}

	public synchronized int read() throws IOException {
		if ((count - pos > 0) || fill())
			return buffer[pos++] & 0xff;
		return -1;
	}

	public synchronized int read(byte b[], int off, int len) throws IOException {
		int copied = 0, fillfail = 0;
		// Keeps refilling until len bytes are copied; for example len 100 with 30 buffered, a
		// refill of 50 and then an empty read returns 80, and -1 comes back only when nothing was
		// copied.
		while (copied < len) {
			int avail = count - pos;
			if (avail <= 0) {
				if (fill()) {
					avail = count - pos; // Shouldn't be 0...
				} else {
					return (copied > 0) ? copied : -1;
				}
			}
			int cnt = (len - copied > avail) ? avail : len - copied;
			System.arraycopy(buffer, pos, b, off + copied, cnt);
			copied += cnt;
			pos += cnt;
		}
		return copied;
	}

	public synchronized long skip(long cnt) throws IOException {
		if (cnt < 0)
			return 0;
		int avail = count - pos;
		// Skips inside the buffer when it holds enough; otherwise drains it and asks the wrapped
		// stream for the rest, so 10 buffered and a request of 25 skip 10 here and 15 there.
		if (avail >= cnt) {
			pos += cnt;
			return cnt;
		} else {
			pos += avail;
			long inst = avail + input.skip(cnt - avail);
			return inst;
		}
	}

	public synchronized int available() throws IOException {
		return (count - pos) + input.available();
	}

	public synchronized void mark(int readLimit) {
	} // Unsupported

	public synchronized void reset() throws IOException {
		throw new IOException("MixInputStream does not support mark/reset");
	}

	public boolean markSupported() {
		return false;
	}

  private final class DiscussListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      System.out.println("Discuss Button Clicked");
    }
  }

  private final class SimpleHelpListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      System.out.println("Help Button Clicked");
    }
  }
}

// class MixInputStream
