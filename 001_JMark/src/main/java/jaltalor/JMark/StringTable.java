/*
 * Builds a table of pseudo-random strings from a Random with a fixed seed, so any two instances
 * built with the same sizes hold the same strings, which are read back by index.
 */
package jaltalor.JMark;

import java.util.Random;

class StringTable {
  public String[] strings;
  public int count;

  public StringTable(int len, int strLen) {
    //      init a strings table
    strings = new String[len];
    count = len;
    char[] S = new char[4], C = new char[strLen + 1];
    C[strLen] = 0;
    StringBuffer sb = new StringBuffer();
    int rnd;
    //      generating strings
    Random r = new Random(12345678);
    for (int i = 0; i < count; i++) {
      sb = new StringBuffer("");
      // Each random int yields four chars, and a zero char is replaced by a letter; the buffer is
      // then cut to strLen, so a strLen of 6 builds 8 chars and keeps 6.
      for (int j = 0; j < strLen; j += 4) {
        rnd = r.nextInt();
        S[0] = (char) (rnd % 256);
        S[0] = (S[0] != 0) ? S[0] : 'A';
        S[1] = (char) ((rnd % 65536) / 256);
        S[1] = (S[1] != 0) ? S[1] : 'B';
        S[2] = (char) ((rnd % 16777216) % 65536);
        S[2] = (S[2] != 0) ? S[2] : 'C';
        S[3] = (char) (rnd / 16777216);
        S[3] = (S[3] != 0) ? S[3] : 'D';
        sb.append(S[0]);
        sb.append(S[1]);
        sb.append(S[2]);
        sb.append(S[3]);
      }
      sb.getChars(0, strLen, C, 0);
      strings[i] = new String(C, 0, strLen);
    }
  }

  public String get(int i) {
    return strings[i];
  }

}

// class StringTable
