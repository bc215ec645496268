package com.ElbeLia.MolarMassCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Basic chemical formula molar mass calculator; expands a formula
 * into its element symbols and sums their masses.
 */
public final class FormulaParser2 {
	
	private boolean parsed = false;

	private String formula = "";
    // Every element symbol of the formula, repeated as often as its count says
    private ArrayList elementSymbols = new ArrayList();

    // Start and end index of each token; a token begins at an uppercase letter
    private List tokenRanges = new ArrayList();
	
    /* Parses the molar mass of a compound:
	 * 1. Split formula into tokens
	 * 2. Expand tokens into element symbols; add mass
	 * 3. Return mass result
	 */

		// Find our chemical symbols
	private void expandElements(String input)
    {
        int indexIterator = 0;
        int indexOfUppercase = 0;

        // Starting at isUpperCase index, how far until the next uppercase
        for (int ii = 0; ii < (input.toCharArray().length); ii++)
        {
            // An uppercase letter after the first character closes the previous token
            if (indexIterator != 0)
                if (Character.isUpperCase(input.toCharArray()[ii]))
                {
                    int[] tokenRange = new int[2];
                    tokenRange[0] = indexOfUppercase;
                    // indexIterator always equals ii here, so the end index is exclusive and stops
                    // at the new uppercase letter.
                    tokenRange[1] = indexIterator;
                    tokenRanges.add(tokenRange);
                    indexOfUppercase = ii;
                }
            // The last character closes the final token. Empty input never enters the loop and
            // adds no ranges.
            if (ii == (input.toCharArray().length - 1))
            {
                int[] tokenRange = new int[2];
                tokenRange[0] = indexOfUppercase;
                tokenRange[1] = input.toCharArray().length;
                tokenRanges.add(tokenRange);
            }
                // Tally index of this
            indexIterator++;
        }

        for (int[] range : (List<int[]>)tokenRanges) {
        	String elementSymbol = "";
        	String number = "";
            for (int i = range[0]; i < range[1]; i++)
            {
                if (Character.isDigit(input.charAt(i)))
                {
                    // All digits in a token are joined, so "H2O" splits into "H2" and "O" and
                    // yields H, H, O.
                    number += input.charAt(i);
                }
                else
                {
                    elementSymbol += input.charAt(i);
                }
            }
            if (number.equals(""))
            {
                elementSymbols.add(elementSymbol);
            }
            else
            {
                // A count of 0 adds no symbol. A count beyond int range makes parseInt throw
                // NumberFormatException.
                int repeatNumber = Integer.parseInt(number);
                for (int j = 0; j < repeatNumber; j++)
                {
                    elementSymbols.add(elementSymbol);
                }
            }
        }
        // expandElements runs once per group repetition. Without clearing, later calls would
        // expand the earlier ranges again.
        tokenRanges.clear();
    }

	/**
	 * Adds to elementSymbols without clearing it first, so symbols already held from earlier calls
	 * are summed again.
	 */
	public double calculate(ArrayList atoms, String formula)
    {
        try
        {
        	this.formula = formula.replace(" ", "");
            // Reject a formula that has only one of the two parentheses
            if (((this.formula.indexOf('(') + this.formula.indexOf(')')) != -2) && ((this.formula.indexOf('(') + this.formula.indexOf(')')) < Math.max(this.formula.indexOf('('), this.formula.indexOf(')'))))
            {
                throw new Exception();
            }
            // Only the first '(' and the first ')' are read, so at most one parenthesised group is
            // expanded.
            if ((this.formula.indexOf('(') == -1) || (this.formula.indexOf(')') == -1))
            {
                expandElements(this.formula);
            }
            else
            {
                String numberString = "";
                String extractedElementSymbols = this.formula.substring(this.formula.indexOf('(') + 1, this.formula.indexOf(')'));
                for (int i = (this.formula.indexOf(')')) + 1; (i < this.formula.length()) && (Character.isDigit(this.formula.charAt(i))); i++)
                {
                    numberString += this.formula.charAt(i);
                }
                // If no digits follow ')', numberString is empty and the group is expanded once.
                // For example, "Ca(OH)" expands OH a single time.
                int numberOfRuns = numberString.equals("") ? 1 : Integer.parseInt(numberString);
                for (int iteration = 0; iteration < numberOfRuns; iteration++)
                {
                    expandElements(extractedElementSymbols);
                }

                // Removes the group and its multiplier, so "Ca(OH)2" leaves "Ca" to be expanded.
                this.formula = this.formula.substring(0, this.formula.indexOf('(')) + this.formula.substring(this.formula.indexOf(')') + numberString.length() + 1);

                expandElements(this.formula);
            }
            double totalMass = 0;

            // A symbol with no matching entry adds nothing. An entry listed twice in atoms adds
            // its mass twice.
            for (int j = 0; j < elementSymbols.size(); j++)
            {
                for (int i = 0; i < atoms.size(); i++)
                {
                    if (((String) elementSymbols.get(j)).equals(((ElementEntry)atoms.get(i)).toString()))
                         totalMass += ((ElementEntry)atoms.get(i)).mass;
                }
            }

            return totalMass;
        }
        catch (Exception invalidFormat)
        {
            // Any exception, including the bare Exception thrown above and NumberFormatException
            // from parseInt, reaches the caller unwrapped even though calculate declares no
            // checked exceptions.
            throw rethrowUnchecked(invalidFormat);
        }
    }

    // Passes a checked exception on to the caller without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
