/*
 * Splits a string into tokens separated by any character of a delimiter string and hands them out
 * through the Enumeration interface. currentIndex marks where the next search starts and becomes
 * -1 once the input is used up. advance moves it one step at a time, either past a single
 * delimiter or over a whole token. nextToken repeats advance until a token is complete and cuts it
 * out with substring. hasMoreTokens runs the same loop on saved state and then restores it, so it
 * can be called any number of times without consuming input.
 */
package app.theme;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class DelimitedTokenizer implements Enumeration
{

    protected String delimiters;
    protected String extraDelimiters;
    /**
     * Largest character in delimiters, used as a quick bound: any character above it cannot be a
     * delimiter and skips the indexOf search. It stays '\0' when delim is null or empty.
     */
    protected char maxDelimiterChar;
    protected String input;
    protected int inputLength;
    protected boolean delimiterReturned;
    /**
     * Start of the next token or delimiter, or -1 once the input is exhausted; an empty input
     * starts at -1 and so yields no tokens.
     */
    protected int currentIndex;
    protected int searchStart;
    /**
     * -1 means the count is unknown and hasMoreTokens must scan; nextToken decrements it after
     * each token.
     */
    protected int remainingTokens;
    protected boolean returnDelimiters;

    private DelimitedTokenizer(String str, String delim)
    {
        this(str, delim, (byte)0);
    }

    private DelimitedTokenizer(String str, String delim, byte unused)
    {
        setDelimiters(delim);
        if(str == null)
            throw new NullPointerException();
        input = str;
        inputLength = str.length();
        delimiterReturned = false;
        currentIndex = inputLength <= 0 ? -1 : 0;
        searchStart = 0;
        remainingTokens = -1;
        remainingTokens = -1;
        returnDelimiters = false;
    }

    /**
     * The only public constructor. A null str throws NullPointerException, while a null delim
     * leaves no character counted as a delimiter, so the whole input becomes one token.
     */
    public DelimitedTokenizer(String str, String delim, char ch)
    {
        this(str, delim);
    }

    /**
     * Resets the cached count, since a new delimiter set can change how many tokens remain.
     */
    private void setDelimiters(String delim)
    {
        delimiters = delim;
        extraDelimiters = null;
        searchStart = currentIndex != -1 ? currentIndex : inputLength;
        maxDelimiterChar = '\0';
        for(int i = 0; delim != null && i < delim.length(); i++)
            if(maxDelimiterChar < delim.charAt(i))
                maxDelimiterChar = delim.charAt(i);

        remainingTokens = -1;
    }

    // Moves the position one step; returns true when that step completed a token.
    private boolean advance()
    {
        int i = -1;
        if(returnDelimiters && !delimiterReturned && (searchStart == currentIndex || currentIndex == -1 && inputLength == searchStart))
            if(inputLength == searchStart)
            {
                delimiterReturned = true;
                return true;
            } else
            {
                char c = input.charAt(currentIndex);
                if(c <= maxDelimiterChar && delimiters != null && delimiters.indexOf(c) != -1 || extraDelimiters != null && extraDelimiters.indexOf(c) != -1)
                {
                    delimiterReturned = true;
                    return true;
                }
            }
        // Trace for input 'a;b' with delimiter ';': at index 0, 'a' is not a delimiter, the scan
        // finds ';' at 1, currentIndex becomes 1 and true marks token 'a'. The next call skips ';'
        // to index 2 and returns false. The call after that scans past the end, sets -1 and
        // returns true for 'b'. From then on nothing changes and false is returned.
        if(currentIndex != -1)
        {
            char current = input.charAt(currentIndex);
            if(returnDelimiters && !delimiterReturned && currentIndex > searchStart)
            {
                char previous = input.charAt(currentIndex - 1);
                if(current <= maxDelimiterChar && previous <= maxDelimiterChar && (delimiters != null && delimiters.indexOf(current) != -1 || extraDelimiters != null && extraDelimiters.indexOf(current) != -1) && (delimiters != null && delimiters.indexOf(previous) != -1 || extraDelimiters != null && extraDelimiters.indexOf(previous) != -1))
                {
                    delimiterReturned = true;
                    return true;
                }
            }
            // Scans forward for the next delimiter; i stays -1 when none follows, which sets
            // currentIndex to -1 below so the token runs to the end of the input.
            if(currentIndex < inputLength - 1)
            {
                int k = currentIndex + 1;
                do
                {
                    char candidate = input.charAt(k);
                    if(candidate <= maxDelimiterChar && (delimiters != null && delimiters.indexOf(candidate) != -1 || extraDelimiters != null && extraDelimiters.indexOf(candidate) != -1))
                    {
                        i = k;
                        break;
                    }
                    if(k == inputLength - 1)
                        break;
                    k++;
                } while(true);
            }
            if(current <= maxDelimiterChar && (delimiters != null && delimiters.indexOf(current) != -1 || extraDelimiters != null && extraDelimiters.indexOf(current) != -1))
            {
                if(extraDelimiters != null && extraDelimiters.indexOf(current) != -1)
                {
                    delimiterReturned = false;
                    currentIndex = currentIndex >= inputLength - 1 ? -1 : currentIndex + 1;
                    return true;
                }
                // A delimiter at the current position is stepped over without ending a token, so
                // with returnDelimiters false, as the constructors set it, a run like ';;' yields
                // no empty tokens.
                delimiterReturned = false;
                currentIndex = currentIndex >= inputLength - 1 ? -1 : currentIndex + 1;
                return false;
            } else
            {
                currentIndex = i;
                delimiterReturned = false;
                return true;
            }
        }
        if(returnDelimiters && !delimiterReturned && inputLength > 0)
        {
            char last = input.charAt(inputLength - 1);
            if(last <= maxDelimiterChar && delimiters != null && delimiters.indexOf(last) != -1 || extraDelimiters != null && extraDelimiters.indexOf(last) != -1)
            {
                delimiterReturned = true;
                return true;
            }
        }
        return false;
    }

    public final boolean hasMoreTokens()
    {
        boolean found = false;
        if(remainingTokens == 0)
            return false;
        if(remainingTokens > 0)
            return true;
        // Saves the position and the flag because advance changes both; they are restored whatever
        // the outcome.
        int savedIndex = currentIndex;
        boolean savedReturned = delimiterReturned;
        do
        {
            int indexBefore = currentIndex;
            boolean returnedBefore = delimiterReturned;
            if(advance())
            {
                found = true;
                break;
            }
            // If neither value changed, advance has reached the end, so the scan stops.
            if(currentIndex == indexBefore && delimiterReturned == returnedBefore)
                break;
        } while(true);
        currentIndex = savedIndex;
        delimiterReturned = savedReturned;
        return found;
    }

    public final String nextToken()
    {
        int i;
        boolean flag;
        do
        {
            // i keeps the token's start, which becomes the substring start below.
            i = currentIndex;
            boolean returnedBefore = delimiterReturned;
            flag = advance();
            // A step that makes no progress means the input is exhausted, reported as
            // NoSuchElementException.
            if(currentIndex == i && delimiterReturned == returnedBefore)
                throw new NoSuchElementException();
        } while(!flag);
        remainingTokens--;
        return delimiterReturned ? "" : input.substring(i, currentIndex != -1 ? currentIndex : inputLength);
    }

    public final boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    /**
     * The raw Enumeration type makes tokens come back as Object.
     */
    public final Object nextElement()
    {
        return nextToken();
    }

}
