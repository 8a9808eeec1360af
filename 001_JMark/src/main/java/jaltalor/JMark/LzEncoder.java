/*
 * Compresses a 512-character buffer with a simple LZ-style scheme, counting and summing output
 * characters instead of storing them. init seeds the static buffer once and resets the
 * per-character position tables. encode walks the buffer, asking findMatch for an earlier run of
 * the same text, and emits either a back-reference or a literal.
 */
package jaltalor.JMark;

public class LzEncoder extends ProcessorWorkload
{
    static ShortHolder		match = new ShortHolder();
    static char[]	buffer;
    static short	bufferSize;
    static ShortRecord[]		entries;
    static int		seeded = 0;
    static char		checksum;		    
    int			outputCount;

    public void init()
    {
	entries = new ShortRecord[256];
	
	if (seeded == 0)
	{
	    buffer = new char[512];
	    for (int i = 0; i < 512; i++) buffer[i] = (char)(30 + (nextRandom() % 3));
	    
	    seeded = 1;
	}

	for (int i = 0; i < 256; i++)
	{
	    entries[i] = new ShortRecord();
	    entries[i].count = 0;
	}
	
	bufferSize = 512;
    }

    public void emit(char c)
    {
	outputCount++;
	// checksum is static and encode never clears it, so it sums output across all calls, wrapping
	// at 65536.
	checksum += c;
    }
    
    // Compare string at offset "a" with the string at offset "b"
    // Return number of matching characters
    public short matchLength(short a, short b)
    {
	short		i = a;
	short		j = b;
	
	while (i < b && j < bufferSize && buffer[i] == buffer[j]) {i++; j++;}
	
	return (short)(i - a);
    }
    	
    public short findMatch(short inputPos, ShortHolder matchedOffset)
    {
	short	key = (short)buffer[inputPos];
	short	i;
	short	matchLen;
	
	// Up to 16 earlier positions are kept per starting character, overwritten in rotation through
	// count % 16. Only a run longer than 4 characters is accepted, and then the current position
	// is not recorded.
	for (i = 0; i < entries[key].count && i < 16; i++)
	{
	    matchLen = matchLength(entries[key].table[i], inputPos);
	    
	    if (matchLen > 4)
	    {
		matchedOffset.value = entries[key].table[i];
		
		return matchLen;
	    }
	}
	
	entries[key].table[entries[key].count % 16] = inputPos;
	entries[key].count++;
	
	return 0;
    }

    public void encode()
    {
	short	i, matchLen;
	short	inputPos = 0;
	
	for (i = 0; i < 256; i++) entries[i].count = 0;
	
	outputCount = 0;
	
	while (inputPos < bufferSize)
	{
	    matchLen = findMatch(inputPos, match);
	    
	    if (matchLen != 0)
	    {
		emit((char)0);
		emit((char)match.value);
		match.value >>= 8;
		emit((char)match.value);
		emit((char)matchLen);
		inputPos += matchLen;
	    }
	    else
	    {
		if (buffer[inputPos] == 0)
		{
		    emit((char)0);
		    emit((char)0);
		}
		else
		{
		    emit(buffer[inputPos]);
		}
		
		inputPos++;
	    }
	}
    }
}
