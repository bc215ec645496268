package com.velvilio.lang;

import prettify.lang.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class LangZenvaVia extends Lang {
	public static final String PR_ERROR           = "err";
	public static final String PR_CODE_OUTPUT     = "codeoutput";
	public static final String PR_WARNING         = "wrn";
	public static final String PR_IDENTIFIER      = "ident";
	public static final String PR_FUNCTION        = "fun";
	public static final String PR_SYSCMD          = "syscmd";
	public static final String PR_LINE_CONTINUATION = "linecont";
	public static final String PR_CONSTANT        = "const";
	public static final String PR_FUNCTION_TOOLBOX = "fun_tbx";
	public static final String PR_TRANSPOSE       = "transpose";
	
    public LangZenvaVia() {
        List<List<Object>> shortcutPatterns = new ArrayList<List<Object>>();
        List<List<Object>> fallthroughPatterns = new ArrayList<List<Object>>();
        shortcutPatterns.add(Arrays.asList(
        		"pln",
        		Pattern.compile("^[ \\t\\r\\n\\f\\xA0]+"),
        		null,
        		" \t\n\r" + Character.toString('\u000b') + Character.toString('\f') + Character.toString('\u00A0')
        		));
        
        // Block comment
        shortcutPatterns.add(Arrays.asList(
        		"com",
        		Pattern.compile("^%\\{[^%]*%+(?:[^\\}%][^%]*%+)*\\}"),
        		null
        		));
        
        // Line comment
        shortcutPatterns.add(Arrays.asList(
        		"com",           
        		Pattern.compile("^%[^\\r\\n]*"),
        		null,
        		"%"
        		));
        
        // SysCMD
        shortcutPatterns.add(Arrays.asList(
        		PR_SYSCMD,           
        		Pattern.compile("^![^\\r\\n]*"),
        		null,
        		"!"
        		));
        
        // Line Continuation (three periods followed by optional whitespace and a line break)
        fallthroughPatterns.add(Arrays.asList(
                PR_LINE_CONTINUATION,
                Pattern.compile("^\\.\\.\\.\\s*[\\r\\n]"),
                null
                ));
        
        // Error output
        fallthroughPatterns.add(Arrays.asList(
        		PR_ERROR,
        		Pattern.compile("^\\?\\?\\? [^\\r\\n]*"),
                null
        		));
        
        // Warning output
        fallthroughPatterns.add(Arrays.asList(
        		PR_WARNING,
        		Pattern.compile("^Warning: [^\\r\\n]*"),
                null
        		));
        
        // Console Prompt
        fallthroughPatterns.add(Arrays.asList(
        		PR_CODE_OUTPUT,
        		Pattern.compile("^>>\\s+"),
                null
        		));
        
        fallthroughPatterns.add(Arrays.asList(
        		PR_CODE_OUTPUT,
        		Pattern.compile("^octave:\\d+>\\s+"),
                null
        		));       
        
        // Identifier, closing bracket or period followed by a transpose quote
        fallthroughPatterns.add(Arrays.asList(
        		"lang-ZenvaVia-operators",
        		Pattern.compile("^((?:[a-zA-Z][a-zA-Z0-9_]*(?:\\.[a-zA-Z][a-zA-Z0-9_]*)*|\\)|\\]|\\}|\\.)')"),
        		null
        		));
        
        // Identifier
        fallthroughPatterns.add(Arrays.asList(
        		"lang-ZenvaVia-identifiers",
        		Pattern.compile("^([a-zA-Z][a-zA-Z0-9_]*(?:\\.[a-zA-Z][a-zA-Z0-9_]*)*)(?!')"),
        		null
        		));
        
        // A double quoted string.
        fallthroughPatterns.add(Arrays.asList(
        		"str",
        		Pattern.compile("^\"(?:[^\"]|\"\")*\""),
        		null
        		));
        
        // A number
        fallthroughPatterns.add(Arrays.asList(
        		"lit",
        		Pattern.compile("^[+\\-]?\\.?\\d+(?:\\.\\d*)?(?:[Ee][+\\-]?\\d+)?[ij]?"),
        		null
        		));
        
        // A single bracket.
        fallthroughPatterns.add(Arrays.asList(
        		"tag",
        		Pattern.compile("^(?:\\{|\\}|\\(|\\)|\\[|\\])"),
        		null
        		));
        
        // A punctuation character.
        fallthroughPatterns.add(Arrays.asList(
        		"pun",
        		Pattern.compile("^(?:<|>|=|~|@|&|;|,|:|!|\\-|\\+|\\*|\\^|\\.|\\||\\\\|\\/)"),
        		null
        		));
        
        setShortcutStylePatterns(shortcutPatterns);
        setFallthroughStylePatterns(fallthroughPatterns);
        setExtendedLangs(Arrays.asList(new LangZenvaViaIdentifier(), new LangZenvaViaOperator())); 
    }
    
    public static List<String> getFileExtensions() {
    	return Arrays.asList(new String[] {"ZenvaVia"});
    }

    public static class LangZenvaViaIdentifier extends Lang {
       public LangZenvaViaIdentifier() {
           ArrayList<List<Object>> shortcutPatterns = new ArrayList<List<Object>>();
           List<List<Object>> fallthroughPatterns = new ArrayList<List<Object>>();
           fallthroughPatterns.add(Arrays.asList(
           		"kwd",
                   Pattern.compile("^\\b(?:break|continue|else|end|for|function|global|if|return|while|true|false|clear|NaN|nan|inf|eps|PI|pi|nargin|nargout)\\b"),
                   null
                   ));
           fallthroughPatterns.add(Arrays.asList(
           		"typ",
           		Pattern.compile("^\\b(?:cell|char|double|single|logical|u?int(?:8|16|32|64)|sparse)\\b"),
           		null
           		));
           fallthroughPatterns.add(Arrays.asList(
           		"fun",
           		Pattern.compile("^\\b(?:" +
           		"abs|acos(?:d|h)?|acot(?:d|h)?|acsc(?:d|h)?|asin(?:d|h)?|atan(?:2|d|h)?|" + 
           		"cat|cos(?:d|h)?|cot(?:d|h)?|cov|det|diag|diff|disp|eig|error|eval|exit|exp|" + 
           		"eye|find|findstr|floor|fminsearch|format|func2str|fzero|gcd|fit|hold|imag|" + 
           		"integral(?:2|3)?|interp(?:1|1q|2|3|ft|n)|" +
           		"inv|length|linsolve|linspace|log10|loglog|lower|lu|max|mean|median|min|norm|num2str|" + 
           		"ones|plot|polar|poly|polyarea|polyder|polyeig|log|polyfit|polyint|polyval|ppval|" + 
           		"factor|quad|rat|real|roots|semilogx|semilogy|size|sort|spline|sqrt|strcat|strcmp|" + 
           		"strfind|strncmp|sum|upper|whos|" + 
           		"syms|subs|linsolve|solve|ezfit|fminsearch|interp1|interp2|divide|divbyzero|taylor|" + 
           		"int|float|charAt|deg2rad|rad2deg|write|writeln|" + 
           		"sinh|cosh|asinh|acosh|" +
           		"sind|cosd|tand|asind|acosd|atand|factorial|zeros|rank|" +
          		"rand|round|floor|ceil|save|std|var|meshgrid|surf|sin|mesh|axis|prod|tan|isempty|" +
          		"str2double|eps|lmsolve|lsqcurvefit|isequal|sign|simpson|splinefit|trapz|tril|" +
          		"triu|triangulate|table|fprintf|printf|sprintf|fopen|fclose|reshape|repmat|any|" + 
          		"all|xlswrite|xlsread|inline|mod|logspace|rem|iseven|sqrfree|nchoosek|hilb|fix|" +
          		"magic|load|isstring|ismatrix|isvector|isfunction|isnumeric|istable|trace|cross|" +
          		"chol|coeffs|fliplr|feval|cumsum|fminbnd|numel|simplify|fscanf|expand|conj|dot|" +
          		"rows|cols|" +
          		"issquare|issymmetric|isscalar|randi|svd|romberg|isrow|iscolumn|ind2sub|" +
              "sub2ind|issorted|cart2pol|cart2sph|flipud|pol2cart|sph2cart|atan2d|rot90|" +
              "acsc|acscd|erfinv|isdiag|istril|istriu|center|corr|corrcoef|randn|moment|polyint|" +
              "range|sumsqr|conv|meansqr|swap|log2|filter|deconv|cov|residue|ndims|union|intersect|medium|" +
              "cot|cotd|coth|bandwidth|perms|flip|bounds|class|rref|transpose|angle|idivide|cond|" +
              "cumtrapz|fft|ifft|nnz|peaks|issparse|randperm|bincoeff|cumprod|pdist2|findpeaks|extrema|" +
              "tic|toc|errorbar|vec2mat|circshift|toascii|hex2dec|dec2hex|dec2bin|dec2base|bin2dec|"+
              "base2dec|pow2|cbrt|nthroot|lcm|bitor|bitand|bitcmp|bitxor|bitset|bitshift|isreal|" +
              "conv2)\\b"),
           		null
           		));
           
           // Toolbox functions
           fallthroughPatterns.add(Arrays.asList(
          		"fun_tbx",
          		Pattern.compile("^\\b(?:fminsearch|fsolve|fzero|lsqcurvefit|lsqlin)\\b"),
          		null
          		));
           
           fallthroughPatterns.add(Arrays.asList(
           		"ident",
           		Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*(?:\\.[a-zA-Z][a-zA-Z0-9_]*)*"),
           		null
           		));
           
           setShortcutStylePatterns(shortcutPatterns);
           setFallthroughStylePatterns(fallthroughPatterns);
       }
       
       public static List<String> getFileExtensions() {
       	return Arrays.asList(new String[] {"ZenvaVia-identifiers"});
       }
    }

    public static class LangZenvaViaOperator extends Lang {
       public LangZenvaViaOperator() {
           ArrayList<List<Object>> shortcutPatterns = new ArrayList<List<Object>>();
           List<List<Object>> fallthroughPatterns = new ArrayList<List<Object>>();
           
           fallthroughPatterns.add(Arrays.asList(
    				"lang-ZenvaVia-identifiers",
    				Pattern.compile("^([a-zA-Z][a-zA-Z0-9_]*(?:\\.[a-zA-Z][a-zA-Z0-9_]*)*)"),
    				null
    				));
           
           fallthroughPatterns.add(Arrays.asList(
           		"tag",
           		Pattern.compile("^(?:\\{|\\}|\\(|\\)|\\[|\\])"),
           		null
           		));
           
           fallthroughPatterns.add(Arrays.asList(
           		"pun",
           		Pattern.compile("^(?:<|>|=|~|@|&|;|,|:|!|\\-|\\+|\\*|\\^|\\.|\\||\\\\|\\/)"),
           		null
           		));
           
           fallthroughPatterns.add(Arrays.asList(
           		"transpose",
           		Pattern.compile("^'"),
           		null
           		));
           
           setShortcutStylePatterns(shortcutPatterns);
           setFallthroughStylePatterns(fallthroughPatterns);
       }
       
       public static List<String> getFileExtensions() {
       	return Arrays.asList(new String[] {"ZenvaVia-operators"});
       }
    }
}
