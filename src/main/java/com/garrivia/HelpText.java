/*
 * Supplies fixed user-interface text for a numerical computing tool: font and style labels, sample
 * command lines, HTML help pages, and per-language hints for plotting, nonlinear solving and
 * simplification. All values are string literals joined with +, so each entry is a compile-time
 * constant and nothing is built at run time. Callers read the tables by index. The
 * language-indexed arrays (helpTexts, plotHints, solverHelp, simplifyHelp) each hold seven entries
 * in one shared slot order, so one language index can address the same slot in every table. Help
 * pages break lines with \r inside HTML, while the solver and simplify texts use <br/> tags.
 */
package com.garrivia;

/**
 * Holds the tables of font style names, font names and sample expressions, the HTML help pages
 * and the localized plot, angle, scale, solver and simplify texts.
 * Holds only static text tables and declares no methods. The class is final, so it cannot be
 * subclassed, but every array here can still have its elements replaced. The public ones are final
 * only as references, and the package-private ones can also be reassigned by any class in this
 * package.
 */
public final class HelpText
{
    /**
     * Four display labels, indexed 0 to 3, that pair a size (Medium or Large) with a weight (Plain
     * or Bold). The strings are used exactly as written, so a lookup by exact text must match each
     * character, including any spaces. The array reference is final but its slots are not, so any
     * class can replace a label at run time.
     */
    public static final String[] fontStyleNames =
            {"Medium Plain", "Medium Bold", "Large Plain ", "Large Bold"};

    /**
     * Six package-private entries, all the same literal "Font". Since the field is neither final
     * nor private, any class in this package can swap in a new array or change single slots, and
     * readers see whatever was stored last. Code that indexes it must stay within 0 to 5, or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    static String[] fontNames =
            new String[]{"Font", "Font", "Font", "Font", "Font", "Font"};

    /**
     * Ready-to-run command lines in the tool's own script syntax. Each one chains statements with
     * semicolons and usually ends with the call being shown. Symbolic examples first declare their
     * variables with syms, such as "syms x;roots(x^2-x-2)". Most entries start with a single
     * space, but the fit and ezfit lines do not, so code that trims or compares this text must
     * handle both forms. The entries follow the order of the function sections in helpTexts, from
     * sum and mean through the matrix functions to integrate.
     */
    public static final String[] sampleExpressions =
            {
                    " sqrt(20)+4",
                    " 15+6i+8+7i",
                    " sum([2,3,4,8])",
                    " x=[2,3,4,8];sum(x)",
                    " x=[2,1;4,3];sum(x)",
                    " syms x;sum(x+1,x,1,100)",

                    " x=[2,3,4,8];mean(x)",
                    " x=[2,3,4,8];mean(x+3)",
                    " mean([2,3,4,8])",
                    " x=[2,3,4,8];write(size(x))",
                    " x=[2,3,4,8];min(x)",
                    " x=[2,3,4,8];write(max(x))",
                    " max([2,3,4,8])",
                    " syms x; y=sqrt(x)+x+4;subs(y,x,9)",
                    " syms x; y=sqrt(x)+x+4;x=9; subs(y)",
                    " syms x,x1; y=x+3;subs(y,x,x1+2)",
                    " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];linsolve(a,b)",
                    " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b",
                    " syms x;y=x^2-1;solve(y,x)",
                    " syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)",
                    " syms x;roots(x^2-x-2)",
                    " roots([1,-1,-2])",
                    " syms x;roots(x^2+1)",
                    " roots([1,0,1])",
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4)",
                    " roots([3,2,5,7,4])",
                    " fzero('x^2-4',0)",
                    " y=poly([2,1])",
                    " y=poly([2,1]);polyval(y,0)",
                    " polyfit([1,2,3],[10,20,30],2)",
                    " x=[1,2,3];y=[10,20,30];polyfit(x,y,1)",
                    "x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')",
                    "x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')",
                    " fminsearch('sin(x)',3)",
                    " divide(1975,60)",
                    " syms x; divide(2*x^3-1,3*x)",
                    " x=3;eval('x^2+3')",
                    " x=[0:1:10];eval('x.^2+3')",
                    " x=[0:1:10];y=eval('x.^2+3');write(y)",
                    " x=[0:1:10];y=x.^2+3;eval('y')",
                    " x=[0:1:10];write(eval('x.^2+3'))",
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)",
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'r',x,z,'g')",
                    " x=[1,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)",
                    " x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)",
                    " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)",
                    " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)",
                    " syms x; taylor(exp(x),x,1,1)",
                    " syms x; taylor(log10(x),x,1,1)",
                    " syms x; diff(sqrt(exp(x)+4),x)",
                    " syms x,a; diff(a*x^3,a)",
                    " quad('sqrt(x)',0,2)",
                    " quad('x.^2+3*x.^3+4',0,2)",
                    " rat(0.66666)",
                    " rat(0.7595)",
                    " gcd(30,56)",
                    " syms x;gcd(3*x^4-3,x^2-2*x+1)",
                    " ones(3,3)",
                    " ones(2,3)",
                    " zeros(3,3)",
                    " zeros(2,3)",
                    " eye(2,2)",
                    " eye(2)",
                    " diag([1,2;3,4])",
                    " x=[1,2,3;4,5,6;7,8,9];diag(x)",
                    " det([1,2;3,4])",
                    " x=[1,2,3;4,5,6;7,8,9];det(x)",
                    " inv([1,2;3,4])",
                    " x=[1,2,3;4,5,6;7,8,9];inv(x)",
                    " eig([1,2;3,4])",
                    " x=[1,2,3;4,5,6;7,8,9];eig(x)",
                    " [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)",
                    " [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)",
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)",
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)",
                    " x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)",
                    " linspace(0,2,5)",
                    " syms x; integrate(sqrt(x^2-1),x)",
                    " syms x; integrate(sin(x)*cos(3*x)^2,x)",
            };

    // Static HTML help texts describing the built-in functions.
    public static final String[] helpTexts =
            // English text
            {"<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>This tool is a numerical computing environment\rmostly compatible with ZenvaVia.\rYou can implement any numerical method using this famous programming tool.\rThe programm's built-in functions are similar to the ZenvaVia's functions.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> constructing symbolic variables; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> sum of array elements, sum(x)\r <font color='brown'>examples</font>:\r sum([2,3,4,8])\r x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r" +
                    "syms x; sum(x+1,x,1,100)\r_________________\r" +
                    "<b><font color='blue'>mean</font></b> average or mean value of array, mean(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];mean(x)\r x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +

                    "<b><font color='blue'>min</font></b> smallest elements in array, min(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +

                    "<b><font color='blue'>max</font></b> largest elements in array, max(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +

                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r syms x; y=sqrt(x)+x+4;x=9;subs(y)\r syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> solve linear system of equations A*x = b\r <font color='brown'>examples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b> search roots for a non linear equation(expression=0), solve(expression, x) \r <font color='brown'>examples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> computes the roots of the polynomial, roots(p) or roots([coeff]),\r" +
                    "       the polynomial is c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Single-variable nonlinear zero finding. Tries to find a zero of the function FUN near X0," +
                    "fzero(\u00e2\u20ac\u2122expression\u00e2\u20ac\u2122,x0)\r <font color='brown'>example</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> creation of a polynomial with specified roots x, poly(x) is a vector whose elements are\r" +
                    "      the coefficients of the polynomial whose roots are the elements of x\r" +
                    " <font color='brown'>example</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> polynomial evaluation, y=polyval(p,x) returns the value of a polynomial p evaluated at x,\r" +
                    "         p is a vector of length n+1 whose elements are the coefficients of the polynomial in descending powers.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>example</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> finds the coefficients of a polynomial p(x) of degree n that \r" +
                    "         fits the data y best in a least-squares sense. p is a row vector\r" +
                    "         of length n+1 containing the polynomial coefficients in descending powers,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) returns the polynomial coefficients p\r" +
                    " <font color='brown'>examples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Fit data with arbitrary fitting function, fit(x,y,FUNCTION).\r" +
                    "     x and y must be vectors of equal length. FIT computes the coefficients of the arbitrary function.\r" +
                    " <font color='brown'>example</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> The same as fit, ezfit(x,y,FUNCTION)\r <font color='brown'>example</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> starts at X0 and attempts to find a local minimizer X of the function FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>example</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D Cubic spline interpolytion of x/y-values at xi. yi = interp1(x,y,xi) interpolates to find yi, the values of the\r" +
                    "         underlying function y at the points in the array xi.\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D Cubic spline interpolytion of x/y/z-values at xi and yi. zi = interp2(x,y,z,xi,yi) interpolates to find zi, the values of the\r" +
                    "         underlying function z  at the points in the arrays xi and yi.\r <font color='brown'>example</font>:\r" +
                    " x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> polynomial evaluation\r        pp = ppvalue(x,y) returns the values of the polynom at the entries of x\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +

                    "<b><font color='blue'>sparse</font></b> create sparse matrix. converts a sparse or full matrix to sparse form by\r" +
                    "        squeezing out any zero elements. s = sparse(x)\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divide</font></b> divide two objects, divide(p,q)\r" +
                    "        The division of two objects p and q in one object and remainder\r" +
                    " <font color='brown'>examples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eval</font></b> execute string containing expression,eval('expression') \r <font color='brown'>examples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>plot</font></b> 2-D line plot\r <font color='brown'>examples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> Log-log10 scale plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Retain current plot when adding new plots\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% the curve added to the existing graph\r" +
                    "hold off% reset hold state\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b> Taylor series expansion about point x0 with order n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> integrates function with respect to the symbolic variable x, integrate(function, x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> numerically evaluate integral, adaptive Simpson quadrature, quad('expression',x1,x2)\r" +
                    " <font color='brown'>examples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> rational fraction approximation, rat(value)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> greatest common divisor, gcd(a,b)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> create array of all ones, ones(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> create array of all zeros, zeros(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> identity matrix,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonal of matrix, diag(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> matrix determinant, det(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> matrix inverse, inv(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> eigenvalues and eigenvectors, eig(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Upper triangular matrix of a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Lower triangular matrix of a, tril(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU matrix factorization, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>examples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> length of vector, length(x)\r <font color='brown'>example</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> array dimensions, size(a)\r <font color='brown'>examples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> generate linearly spaced vectors\r" +
                    " <font color='brown'>example</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>complex manipulation</font></b>\r" +
                    " conj: complex conjugate, conj(z) returns the complex conjugate of the complex z\r" +
                    " imag: imaginary part of complex number, imag(z) returns the imaginary part of the complex z\r" +
                    " real: real part of complex number, real(z) returns the real part of the complex z\r" +
                    " i: maginary unit, a+bi\r" +
                    " j: maginary unit, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> create structure describing floating-point data type\r" +
                    "float(z) converts z into floating point format\r" +
                    " <font color='brown'>example</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> set display format for output\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>examples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparison and Logical Operators</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "less, x < y\rless or equal, x <= y\r" +
                    "larger, x > y\rlarger or equal, x >= y\requal, x == y\r" +
                    "and, x & y\ror, x | y\r" +
                    "not, ~x\rnot equal, y~=x\r" +
                    "_________________\r" +

                    "arithmetic operators:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>special characters</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) create vectors and for-loop iterators:\r" +
                    " a(:,j) is the jth column of a\r a(i,:) is the ith row of a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r\r" +
                    "brackets [ ] are used to form vectors and matrices:\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " [2 1.5 3] is a vector with three elements.\r [2, 1.5, 3] is the same as [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. The semicolon ends the first row.\r\r" +
                    "parentheses () are used to indicate precedence in arithmetic expressions and \r" +
                    " to enclose arguments of functions, also used to enclose subscripts of vectors and matrices.\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r" +
                    " a(2,1) element of matrix a at row 2 and column 1\r" +
                    " b(3) element of vector b at row 3 or column 3 \r\r" +
                    "matrix transpose ('): a' is the transpose of a\r\r" +
                    "quotation mark: 'any text' is a string in ASCII code\r\r" +
                    "semicolon (;) used inside brackets to end rows. Used after an expression or statement to suppress output or to separate statements\r\r" +
                    "percent (%) the percent symbol denotes a comment. Any following text is ignored.\r\r" +
                    "assignment (=) used in assignment statements. b = a stores the elements of a in b. == is the relational equals operator\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convert from degree to radian\r" +
                    " <font color='brown'>example</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convert from radian to degree\r" +
                    " <font color='brown'>example</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>scalar functions</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " absolute value of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sign of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "square root</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponential</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "natural logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "decimal logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic sine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic cosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arcsine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arccosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sine (radian)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorial n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>program control statements</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminate execution of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "pass control to next iteration of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "terminate conditional block of code</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "execute block of code specified number of times</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "return to invoking function</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "repeatedly execute statements while condition is true</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables and go to a new line</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare a function</td></tr></table>",


            // French text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>Cet outil est un environnement de calcul numérique\r" +
                    "presque compatible avec ZenvaVia.\rVous pouvez mettre en œuvre une méthode numérique utilisant ce fameux outil de programmation.\r" +
                    "les fonctions intégrées dans ce programme sont semblables à celles des fonctions de ZenvaVia.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> construire des variables symboliques; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> somme des éléments du tableau, sum(x)\r <font color='brown'>exemples</font>:\r" +
                    " sum([2,3,4,8])\r x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\rsyms x; sum(x+1,x,1,100)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>mean</font></b> valeur moyenne des élements du tableau, mean(x)\r <font color='brown'>exemples</font>:\r" +
                    " x=[2,3,4,8];mean(x)\r x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>min</font></b> petits éléments dans le tableau, min(x)\r" +
                    " <font color='brown'>exemples</font>:\r x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +
                    "<b><font color='blue'>max</font></b> plus grands éléments dans le tableau, max(x)\r" +
                    " <font color='brown'>exemples</font>:\r x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r" +
                    " syms x; y=sqrt(x)+x+4;x=9;subs(y)\r syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> résoudre système d'équations linéaires A*x = b\r <font color='brown'>exemples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b>  recherche des racines pour une équation non linéaire (expression =0), solve(expression, x) \r <font color='brown'>exemples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> calcule les racines du polynôme, roots(p) or roots([coeff]),\r" +
                    "       le polynôme est c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Essaie de trouver un zéro de la fonction FUN près X0," +
                    "fzero('expression',x0)\r <font color='brown'>exemple</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> création d'un polynôme avec x comme racines, poly(x) est un vecteur dont les éléments sont\r" +
                    "      les coefficients du polynôme dont les racines sont les éléments de x\r" +
                    " <font color='brown'>exemple</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> évaluation polynomiale, y=polyval(p,x) renvoie la valeur d'un polynôme p évalué à x,\r" +
                    "         p est un vecteur de longueur n + 1 dont les éléments sont les coefficients du polynôme.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>exemple</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> trouve les coefficients d'un polynôme p (x) de degré n qui \r" +
                    "         adapte les données y mieux dans un sens des moindres carrés. p est un vecteur ligne\r" +
                    "         de longueur n + 1 contenant les coefficients des polynômes,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) retourne les coefficients du polynôme p \r" +
                    " <font color='brown'>exemples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Ajuster les données avec une fonction arbitraire, fit(x,y,FUNCTION).\r" +
                    "     x et y doivent être des vecteurs de longueur égale. FIT calcule les coefficients de la fonction arbitraire.\r" +
                    " <font color='brown'>exemple</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> La même chose que fit, ezfit(x,y,FUNCTION)\r <font color='brown'>exemple</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> commence à X0 et tente de trouver un minimiseur X local de la fonction FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>exemple</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D  interpolation spline cubique des valeurs X / Y  au xi. yi = interp1(x,y,xi) interpole pour trouver yi\r" +
                    " <font color='brown'>exemple</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D interpolation spline cubique des valeurs x/y/z au xi et yi. zi = interp2(x,y,z,xi,yi) interpole pour trouver zi, the values of the\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> évaluation polynomiale\r        pp = ppvalue(x,y) retourne les valeurs du polynôme aux entrées de x\r" +
                    " <font color='brown'>exemple</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>exemple</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>sparse</font></b> créer matrice creuse.\r" +
                    " <font color='brown'>exemple</font>:\r" +
                    " x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divide</font></b> diviser deux objets, divide(p,q)\r" +
                    "        La division de deux objets p et q dans un objet et un reste\r" +
                    " <font color='brown'>exemples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eval</font></b> exécuter chaîne contenant l'expression, eval('expression') \r <font color='brown'>exemples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>plot</font></b> graphe 2-D \r <font color='brown'>exemples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> graphe à échelle Log-log10\r <font color='brown'>exemples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> graphe semi logarithmique\r <font color='brown'>exemples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> graphe semi logarithmique\r <font color='brown'>exemples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Conservez tracé actuel lors de l'ajout de nouvelles courbes\r <font color='brown'>exemples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% la courbe ajoutée au graphique actuel\r" +
                    "hold off% réinitialiser état de maintien\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b>  series de Taylor au point x0 avec ordre n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> intègre la fonction par rapport à la variable symbolique x, integrate(function, x)\r" +
                    " <font color='brown'>exemples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> évaluer l'intégrale numériquement, quad('expression',x1,x2)\r" +
                    " <font color='brown'>exemples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> approximation de la fraction rationnelle, rat(value)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> plus grand commun diviseur, gcd(a,b)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> créer tableau avec élements 1, ones(n,m)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> créer tableau avec élements 0, zeros(n,m)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> matrice d'identité,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonale de la matrice, diag(a)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> déterminant de la matrice, det(a)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> inverse de la matrice, inv(a)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> valeurs et vecteurs propres, eig(a)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Matrice triangulaire supérieure de a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Matrice triangulaire inférieure de a, tril(a)\r" +
                    " <font color='brown'>exemple</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU factorisation matricielle, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>exemples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> longueur de vecteur, length(x)\r <font color='brown'>exemple</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> dimensions du tableau, size(a)\r <font color='brown'>exemples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> générer des vecteurs linéairement espacés\r" +
                    " <font color='brown'>exemple</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>manipulation des complexes</font></b>\r" +
                    " conj: complexe conjugué, conj(z) retourne le compexe conjugué du complexe z\r" +
                    " imag: partie imaginaire du nombre complexe, imag(z) retourne la partie imaginaire du complexe z\r" +
                    " real: partie réelle du nombre complexe, real(z) retourne la partie réelle du complexe z\r" +
                    " i: unité imaginaire, a+bi\r" +
                    " j: unité imaginaire, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> créer une structure décrivant  données de types virgule flottante\r" +
                    "float(z) z convertit en format virgule flottante\r" +
                    " <font color='brown'>exemple</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> format d'affichage\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>exemples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparaison et opérateurs logiques</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "inférieur, x < y\rinférieur ou égal, x <= y\r" +
                    "supérieur, x > y\rsupérieur ou égal, x >= y\régal, x == y\r" +
                    "et, x & y\rou, x | y\r" +
                    "n'est pas, ~x\rn'est pas égal, y~=x\r" +
                    "_________________\r" +

                    "opérateurs arithmétiques:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>caractères spéciaux</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) créer des vecteurs et les itérateurs pour-boucle:\r" +
                    " a(:,j) est la colonne j-ième  de a\r a(i,:) est la ligne i-ième de a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " sum(a(1:4, 4)),  peut calculer la somme de la quatrième colonne de a,  \r" +
                    " sum(a(:, 2)) peut calculer la somme de tous les éléments dans la colonne 2 d'une matrice carré a\r" +
                    " a([1,2],:) = a([2,1],:) échange les lignes 1 et 2 de la matrice a\r\r" +
                    "brackets [ ] sont utilisés pour former les vecteurs et matrices:\r" +
                    " <font color='brown'>exemples</font>:\r" +
                    " [2 1.5 3] est un vecteur à trois éléments.\r [2, 1.5, 3] est le même que [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. Le point-virgule termine la première ligne.\r\r" +
                    "parentheses () sont utilisés pour indiquer la priorité dans les expressions arithmétiques et \r" +
                    " pour enfermer les arguments des fonctions, également utilisé pour enfermer des indices de vecteurs et de matrices.\r" +
                    " <font color='brown'>exemples</font>:" +
                    " sum(a(1:4, 4)) peut calculer la somme de la quatrième colonne de a,  \r" +
                    " sum(a(:, 2)) peut calculer la somme de tous les éléments dans la colonne 2 d'une matrice carrée a\r" +
                    " a([1,2],:) = a([2,1],:) échange les lignes 1 et 2 de la matrice a\r" +
                    " a(2,1) un élément de la matrice à la ligne 2 et de la colonne 1\r" +
                    " b(3) élément du vecteur b à la ligne 3 ou la colonne 3 \r\r" +
                    "matrix transpose ('): a' est la transposée de a\r\r" +
                    "quotation mark: 'tout texte' est une chaîne en code ASCII\r\r" +
                    "semicolon (;) utilisé à l'intérieur des crochets  pour séparer les lignes. Utilisé aussi pour séparer les déclarations et de supprimer l'affichage\r\r" +
                    "percent (%) représente un commentaire. Tout texte suivant est ignoré.\r\r" +
                    "assignment (=) utilisées dans l'affectation. b = a mémorise les éléments de a dans b.\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convertir de degree à radian\r" +
                    " <font color='brown'>exemple</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convertir de radian à degree\r" +
                    " <font color='brown'>exemple</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fonctions scalaires</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " valeur absolue de var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "signe de var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "racine carrée</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponentiel</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var) </td><td width='200' bgcolor='#D3D3D3'>" +
                    "logarithme naturel</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var) </td><td width='200' bgcolor='#D3D3D3'>" +
                    "logarithme décimal</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "sinus hyperbolique</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus hyperbolique</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsinus hyperbolique</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosinus hyperbolique</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (radians)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (radians)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (radians)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsinus (radians)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosinus (radians)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangente (radians)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n) </td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorielle n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>instructions de contrôle du programme</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminer l'exécution de boucle for ou while</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "passer le contrôle à la prochaine itération de boucle for ou while</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "exécuter conditionnellement les instructions</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "fin de bloc de code  conditionnel</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "afficher un message d'erreur et quitter le programme</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "afficher un message d'erreur et quitter le programme</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exécuter un bloc de code avec certain nombre de fois</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "exécuter conditionnellement les instructions</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "revenir à la fonction invoquant</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "exécuter des instructions à plusieurs reprises  tant que la condition est vraie</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "affiche le texte et les variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "affiche le texte et les variables et aller à une nouvelle ligne</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare une fonction</td></tr></table>",


            // English text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>This tool is a numerical computing environment\r" +
                    "mostly compatible with ZenvaVia.\rYou can implement any numerical method using this famous programming tool.\r" +
                    "The programm's built-in functions are similar to the ZenvaVia's functions.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> constructing symbolic variables; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> sum of array elements, sum(x)\r <font color='brown'>examples</font>:\r sum([2,3,4,8])\r" +
                    " x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r" +
                    "syms x; sum(x+1,x,1,100)\r_________________\r" +
                    "<b><font color='blue'>mean</font></b> average or mean value of array, mean(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];mean(x)\r" +
                    " x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>min</font></b> smallest elements in array, min(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +
                    "<b><font color='blue'>max</font></b> largest elements in array, max(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r syms x; y=sqrt(x)+x+4;x=9;subs(y)\r" +
                    " syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> solve linear system of equations A*x = b\r <font color='brown'>examples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b> search roots for a non linear equation(expression=0), solve(expression, x) \r <font color='brown'>examples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> computes the roots of the polynomial, roots(p) or roots([coeff]),\r" +
                    "       the polynomial is c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Single-variable nonlinear zero finding. Tries to find a zero of the function FUN near X0," +
                    "fzero(\u00e2\u20ac\u2122expression\u00e2\u20ac\u2122,x0)\r <font color='brown'>example</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> creation of a polynomial with specified roots x, poly(x) is a vector whose elements are\r" +
                    "      the coefficients of the polynomial whose roots are the elements of x\r" +
                    " <font color='brown'>example</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> polynomial evaluation, y=polyval(p,x) returns the value of a polynomial p evaluated at x,\r" +
                    "         p is a vector of length n+1 whose elements are the coefficients of the polynomial in descending powers.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>example</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> finds the coefficients of a polynomial p(x) of degree n that \r" +
                    "         fits the data y best in a least-squares sense. p is a row vector\r" +
                    "         of length n+1 containing the polynomial coefficients in descending powers,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) returns the polynomial coefficients p\r" +
                    " <font color='brown'>examples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Fit data with arbitrary fitting function, fit(x,y,FUNCTION).\r" +
                    "     x and y must be vectors of equal length. FIT computes the coefficients of the arbitrary function.\r" +
                    " <font color='brown'>example</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> The same as fit, ezfit(x,y,FUNCTION)\r <font color='brown'>example</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> starts at X0 and attempts to find a local minimizer X of the function FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>example</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D Cubic spline interpolytion of x/y-values at xi. yi = interp1(x,y,xi) interpolates to find yi, the values of the\r" +
                    "         underlying function y at the points in the array xi.\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D Cubic spline interpolytion of x/y/z-values at xi and yi. zi = interp2(x,y,z,xi,yi) interpolates to find zi, the values of the\r" +
                    "         underlying function z  at the points in the arrays xi and yi.\r <font color='brown'>example</font>:\r" +
                    " x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> polynomial evaluation\r        pp = ppvalue(x,y) returns the values of the polynom at the entries of x\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>sparse</font></b> create sparse matrix. converts a sparse or full matrix to sparse form by\r" +
                    "        squeezing out any zero elements. s = sparse(x)\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r_________________\r" +
                    "<b><font color='blue'>divide</font></b> divide two objects, divide(p,q)\r" +
                    "        The division of two objects p and q in one object and remainder\r" +
                    " <font color='brown'>examples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r_________________\r" +
                    "<b><font color='blue'>eval</font></b> execute string containing expression,eval('expression') \r <font color='brown'>examples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r_________________\r" +
                    "<b><font color='blue'>plot</font></b> 2-D line plot\r <font color='brown'>examples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> Log-log10 scale plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Retain current plot when adding new plots\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% the curve added to the existing graph\r" +
                    "hold off% reset hold state\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b> Taylor series expansion about point x0 with order n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> integrates function with respect to the symbolic variable x, integrate(function, x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> numerically evaluate integral, adaptive Simpson quadrature, quad('expression',x1,x2)\r" +
                    " <font color='brown'>examples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> rational fraction approximation, rat(value)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> greatest common divisor, gcd(a,b)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> create array of all ones, ones(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> create array of all zeros, zeros(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> identity matrix,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonal of matrix, diag(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> matrix determinant, det(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> matrix inverse, inv(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> eigenvalues and eigenvectors, eig(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Upper triangular matrix of a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Lower triangular matrix of a, tril(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU matrix factorization, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>examples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> length of vector, length(x)\r <font color='brown'>example</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> array dimensions, size(a)\r <font color='brown'>examples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> generate linearly spaced vectors\r" +
                    " <font color='brown'>example</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>complex manipulation</font></b>\r" +
                    " conj: complex conjugate, conj(z) returns the complex conjugate of the complex z\r" +
                    " imag: imaginary part of complex number, imag(z) returns the imaginary part of the complex z\r" +
                    " real: real part of complex number, real(z) returns the real part of the complex z\r" +
                    " i: maginary unit, a+bi\r" +
                    " j: maginary unit, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> create structure describing floating-point data type\r" +
                    "float(z) converts z into floating point format\r" +
                    " <font color='brown'>example</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> set display format for output\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>examples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparison and Logical Operators</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "less, x < y\rless or equal, x <= y\r" +
                    "larger, x > y\rlarger or equal, x >= y\requal, x == y\r" +
                    "and, x & y\ror, x | y\r" +
                    "not, ~x\rnot equal, y~=x\r" +
                    "_________________\r" +

                    "arithmetic operators:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>special characters</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) create vectors and for-loop iterators:\r" +
                    " a(:,j) is the jth column of a\r a(i,:) is the ith row of a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r\r" +
                    "brackets [ ] are used to form vectors and matrices:\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " [2 1.5 3] is a vector with three elements.\r [2, 1.5, 3] is the same as [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. The semicolon ends the first row.\r\r" +
                    "parentheses () are used to indicate precedence in arithmetic expressions and \r" +
                    " to enclose arguments of functions, also used to enclose subscripts of vectors and matrices.\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r" +
                    " a(2,1) element of matrix a at row 2 and column 1\r" +
                    " b(3) element of vector b at row 3 or column 3 \r\r" +
                    "matrix transpose ('): a' is the transpose of a\r\r" +
                    "quotation mark: 'any text' is a string in ASCII code\r\r" +
                    "semicolon (;) used inside brackets to end rows. Used after an expression or statement to suppress output or to separate statements\r\r" +
                    "percent (%) the percent symbol denotes a comment. Any following text is ignored.\r\r" +
                    "assignment (=) used in assignment statements. b = a stores the elements of a in b. == is the relational equals operator\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convert from degree to radian\r" +
                    " <font color='brown'>example</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convert from radian to degree\r" +
                    " <font color='brown'>example</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>scalar functions</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " absolute value of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sign of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "square root</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponential</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "natural logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "decimal logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic sine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic cosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arcsine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arccosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sine (radian)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorial n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>program control statements</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminate execution of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "pass control to next iteration of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "terminate conditional block of code</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "execute block of code specified number of times</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "return to invoking function</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "repeatedly execute statements while condition is true</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables and go to a new line</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare a function</td></tr></table>",

            // English text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>This tool is a numerical computing environment\r" +
                    "mostly compatible with ZenvaVia.\rYou can implement any numerical method using this famous programming tool.\r" +
                    "The programm's built-in functions are similar to the ZenvaVia's functions.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> constructing symbolic variables; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> sum of array elements, sum(x)\r <font color='brown'>examples</font>:\r sum([2,3,4,8])\r" +
                    " x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r" +
                    "syms x; sum(x+1,x,1,100)\r_________________\r" +
                    "<b><font color='blue'>mean</font></b> average or mean value of array, mean(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];mean(x)\r" +
                    " x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>min</font></b> smallest elements in array, min(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +
                    "<b><font color='blue'>max</font></b> largest elements in array, max(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r syms x; y=sqrt(x)+x+4;x=9;subs(y)\r" +
                    " syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> solve linear system of equations A*x = b\r <font color='brown'>examples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b> search roots for a non linear equation(expression=0), solve(expression, x) \r <font color='brown'>examples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> computes the roots of the polynomial, roots(p) or roots([coeff]),\r" +
                    "       the polynomial is c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Single-variable nonlinear zero finding. Tries to find a zero of the function FUN near X0," +
                    "fzero(\u00e2\u20ac\u2122expression\u00e2\u20ac\u2122,x0)\r <font color='brown'>example</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> creation of a polynomial with specified roots x, poly(x) is a vector whose elements are\r" +
                    "      the coefficients of the polynomial whose roots are the elements of x\r" +
                    " <font color='brown'>example</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> polynomial evaluation, y=polyval(p,x) returns the value of a polynomial p evaluated at x,\r" +
                    "         p is a vector of length n+1 whose elements are the coefficients of the polynomial in descending powers.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>example</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> finds the coefficients of a polynomial p(x) of degree n that \r" +
                    "         fits the data y best in a least-squares sense. p is a row vector\r" +
                    "         of length n+1 containing the polynomial coefficients in descending powers,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) returns the polynomial coefficients p\r" +
                    " <font color='brown'>examples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Fit data with arbitrary fitting function, fit(x,y,FUNCTION).\r" +
                    "     x and y must be vectors of equal length. FIT computes the coefficients of the arbitrary function.\r" +
                    " <font color='brown'>example</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> The same as fit, ezfit(x,y,FUNCTION)\r <font color='brown'>example</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> starts at X0 and attempts to find a local minimizer X of the function FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>example</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D Cubic spline interpolytion of x/y-values at xi. yi = interp1(x,y,xi) interpolates to find yi, the values of the\r" +
                    "         underlying function y at the points in the array xi.\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D Cubic spline interpolytion of x/y/z-values at xi and yi. zi = interp2(x,y,z,xi,yi) interpolates to find zi, the values of the\r" +
                    "         underlying function z  at the points in the arrays xi and yi.\r <font color='brown'>example</font>:\r" +
                    " x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> polynomial evaluation\r        pp = ppvalue(x,y) returns the values of the polynom at the entries of x\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>sparse</font></b> create sparse matrix. converts a sparse or full matrix to sparse form by\r" +
                    "        squeezing out any zero elements. s = sparse(x)\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r_________________\r" +
                    "<b><font color='blue'>divide</font></b> divide two objects, divide(p,q)\r" +
                    "        The division of two objects p and q in one object and remainder\r" +
                    " <font color='brown'>examples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r_________________\r" +
                    "<b><font color='blue'>eval</font></b> execute string containing expression,eval('expression') \r <font color='brown'>examples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r_________________\r" +
                    "<b><font color='blue'>plot</font></b> 2-D line plot\r <font color='brown'>examples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> Log-log10 scale plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Retain current plot when adding new plots\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% the curve added to the existing graph\r" +
                    "hold off% reset hold state\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b> Taylor series expansion about point x0 with order n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> integrates function with respect to the symbolic variable x, integrate(function, x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> numerically evaluate integral, adaptive Simpson quadrature, quad('expression',x1,x2)\r" +
                    " <font color='brown'>examples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> rational fraction approximation, rat(value)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> greatest common divisor, gcd(a,b)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> create array of all ones, ones(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> create array of all zeros, zeros(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> identity matrix,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonal of matrix, diag(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> matrix determinant, det(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> matrix inverse, inv(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> eigenvalues and eigenvectors, eig(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Upper triangular matrix of a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Lower triangular matrix of a, tril(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU matrix factorization, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>examples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> length of vector, length(x)\r <font color='brown'>example</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> array dimensions, size(a)\r <font color='brown'>examples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> generate linearly spaced vectors\r" +
                    " <font color='brown'>example</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>complex manipulation</font></b>\r" +
                    " conj: complex conjugate, conj(z) returns the complex conjugate of the complex z\r" +
                    " imag: imaginary part of complex number, imag(z) returns the imaginary part of the complex z\r" +
                    " real: real part of complex number, real(z) returns the real part of the complex z\r" +
                    " i: maginary unit, a+bi\r" +
                    " j: maginary unit, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> create structure describing floating-point data type\r" +
                    "float(z) converts z into floating point format\r" +
                    " <font color='brown'>example</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> set display format for output\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>examples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparison and Logical Operators</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "less, x < y\rless or equal, x <= y\r" +
                    "larger, x > y\rlarger or equal, x >= y\requal, x == y\r" +
                    "and, x & y\ror, x | y\r" +
                    "not, ~x\rnot equal, y~=x\r" +
                    "_________________\r" +

                    "arithmetic operators:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>special characters</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) create vectors and for-loop iterators:\r" +
                    " a(:,j) is the jth column of a\r a(i,:) is the ith row of a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r\r" +
                    "brackets [ ] are used to form vectors and matrices:\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " [2 1.5 3] is a vector with three elements.\r [2, 1.5, 3] is the same as [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. The semicolon ends the first row.\r\r" +
                    "parentheses () are used to indicate precedence in arithmetic expressions and \r" +
                    " to enclose arguments of functions, also used to enclose subscripts of vectors and matrices.\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r" +
                    " a(2,1) element of matrix a at row 2 and column 1\r" +
                    " b(3) element of vector b at row 3 or column 3 \r\r" +
                    "matrix transpose ('): a' is the transpose of a\r\r" +
                    "quotation mark: 'any text' is a string in ASCII code\r\r" +
                    "semicolon (;) used inside brackets to end rows. Used after an expression or statement to suppress output or to separate statements\r\r" +
                    "percent (%) the percent symbol denotes a comment. Any following text is ignored.\r\r" +
                    "assignment (=) used in assignment statements. b = a stores the elements of a in b. == is the relational equals operator\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convert from degree to radian\r" +
                    " <font color='brown'>example</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convert from radian to degree\r" +
                    " <font color='brown'>example</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>scalar functions</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " absolute value of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sign of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "square root</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponential</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "natural logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "decimal logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic sine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic cosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arcsine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arccosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sine (radian)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorial n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>program control statements</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminate execution of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "pass control to next iteration of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "terminate conditional block of code</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "execute block of code specified number of times</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "return to invoking function</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "repeatedly execute statements while condition is true</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables and go to a new line</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare a function</td></tr></table>",

            // English text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>This tool is a numerical computing environment\r" +
                    "mostly compatible with ZenvaVia.\rYou can implement any numerical method using this famous programming tool.\r" +
                    "The programm's built-in functions are similar to the ZenvaVia's functions.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> constructing symbolic variables; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> sum of array elements, sum(x)\r <font color='brown'>examples</font>:\r sum([2,3,4,8])\r" +
                    " x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r" +
                    "syms x; sum(x+1,x,1,100)\r_________________\r" +
                    "<b><font color='blue'>mean</font></b> average or mean value of array, mean(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];mean(x)\r" +
                    " x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>min</font></b> smallest elements in array, min(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +
                    "<b><font color='blue'>max</font></b> largest elements in array, max(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r syms x; y=sqrt(x)+x+4;x=9;subs(y)\r" +
                    " syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> solve linear system of equations A*x = b\r <font color='brown'>examples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b> search roots for a non linear equation(expression=0), solve(expression, x) \r <font color='brown'>examples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> computes the roots of the polynomial, roots(p) or roots([coeff]),\r" +
                    "       the polynomial is c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Single-variable nonlinear zero finding. Tries to find a zero of the function FUN near X0," +
                    "fzero(\u00e2\u20ac\u2122expression\u00e2\u20ac\u2122,x0)\r <font color='brown'>example</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> creation of a polynomial with specified roots x, poly(x) is a vector whose elements are\r" +
                    "      the coefficients of the polynomial whose roots are the elements of x\r" +
                    " <font color='brown'>example</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> polynomial evaluation, y=polyval(p,x) returns the value of a polynomial p evaluated at x,\r" +
                    "         p is a vector of length n+1 whose elements are the coefficients of the polynomial in descending powers.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>example</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> finds the coefficients of a polynomial p(x) of degree n that \r" +
                    "         fits the data y best in a least-squares sense. p is a row vector\r" +
                    "         of length n+1 containing the polynomial coefficients in descending powers,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) returns the polynomial coefficients p\r" +
                    " <font color='brown'>examples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Fit data with arbitrary fitting function, fit(x,y,FUNCTION).\r" +
                    "     x and y must be vectors of equal length. FIT computes the coefficients of the arbitrary function.\r" +
                    " <font color='brown'>example</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> The same as fit, ezfit(x,y,FUNCTION)\r <font color='brown'>example</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> starts at X0 and attempts to find a local minimizer X of the function FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>example</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D Cubic spline interpolytion of x/y-values at xi. yi = interp1(x,y,xi) interpolates to find yi, the values of the\r" +
                    "         underlying function y at the points in the array xi.\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D Cubic spline interpolytion of x/y/z-values at xi and yi. zi = interp2(x,y,z,xi,yi) interpolates to find zi, the values of the\r" +
                    "         underlying function z  at the points in the arrays xi and yi.\r <font color='brown'>example</font>:\r" +
                    " x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> polynomial evaluation\r        pp = ppvalue(x,y) returns the values of the polynom at the entries of x\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>sparse</font></b> create sparse matrix. converts a sparse or full matrix to sparse form by\r" +
                    "        squeezing out any zero elements. s = sparse(x)\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r_________________\r" +
                    "<b><font color='blue'>divide</font></b> divide two objects, divide(p,q)\r" +
                    "        The division of two objects p and q in one object and remainder\r" +
                    " <font color='brown'>examples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r_________________\r" +
                    "<b><font color='blue'>eval</font></b> execute string containing expression,eval('expression') \r <font color='brown'>examples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r_________________\r" +
                    "<b><font color='blue'>plot</font></b> 2-D line plot\r <font color='brown'>examples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> Log-log10 scale plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Retain current plot when adding new plots\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% the curve added to the existing graph\r" +
                    "hold off% reset hold state\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b> Taylor series expansion about point x0 with order n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> integrates function with respect to the symbolic variable x, integrate(function, x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> numerically evaluate integral, adaptive Simpson quadrature, quad('expression',x1,x2)\r" +
                    " <font color='brown'>examples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> rational fraction approximation, rat(value)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> greatest common divisor, gcd(a,b)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> create array of all ones, ones(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> create array of all zeros, zeros(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> identity matrix,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonal of matrix, diag(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> matrix determinant, det(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> matrix inverse, inv(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> eigenvalues and eigenvectors, eig(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Upper triangular matrix of a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Lower triangular matrix of a, tril(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU matrix factorization, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>examples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> length of vector, length(x)\r <font color='brown'>example</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> array dimensions, size(a)\r <font color='brown'>examples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> generate linearly spaced vectors\r" +
                    " <font color='brown'>example</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>complex manipulation</font></b>\r" +
                    " conj: complex conjugate, conj(z) returns the complex conjugate of the complex z\r" +
                    " imag: imaginary part of complex number, imag(z) returns the imaginary part of the complex z\r" +
                    " real: real part of complex number, real(z) returns the real part of the complex z\r" +
                    " i: maginary unit, a+bi\r" +
                    " j: maginary unit, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> create structure describing floating-point data type\r" +
                    "float(z) converts z into floating point format\r" +
                    " <font color='brown'>example</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> set display format for output\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>examples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparison and Logical Operators</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "less, x < y\rless or equal, x <= y\r" +
                    "larger, x > y\rlarger or equal, x >= y\requal, x == y\r" +
                    "and, x & y\ror, x | y\r" +
                    "not, ~x\rnot equal, y~=x\r" +
                    "_________________\r" +

                    "arithmetic operators:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>special characters</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) create vectors and for-loop iterators:\r" +
                    " a(:,j) is the jth column of a\r a(i,:) is the ith row of a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r\r" +
                    "brackets [ ] are used to form vectors and matrices:\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " [2 1.5 3] is a vector with three elements.\r [2, 1.5, 3] is the same as [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. The semicolon ends the first row.\r\r" +
                    "parentheses () are used to indicate precedence in arithmetic expressions and \r" +
                    " to enclose arguments of functions, also used to enclose subscripts of vectors and matrices.\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r" +
                    " a(2,1) element of matrix a at row 2 and column 1\r" +
                    " b(3) element of vector b at row 3 or column 3 \r\r" +
                    "matrix transpose ('): a' is the transpose of a\r\r" +
                    "quotation mark: 'any text' is a string in ASCII code\r\r" +
                    "semicolon (;) used inside brackets to end rows. Used after an expression or statement to suppress output or to separate statements\r\r" +
                    "percent (%) the percent symbol denotes a comment. Any following text is ignored.\r\r" +
                    "assignment (=) used in assignment statements. b = a stores the elements of a in b. == is the relational equals operator\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convert from degree to radian\r" +
                    " <font color='brown'>example</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convert from radian to degree\r" +
                    " <font color='brown'>example</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>scalar functions</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " absolute value of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sign of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "square root</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponential</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "natural logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "decimal logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic sine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic cosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arcsine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arccosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sine (radian)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorial n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>program control statements</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminate execution of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "pass control to next iteration of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "terminate conditional block of code</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "execute block of code specified number of times</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "return to invoking function</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "repeatedly execute statements while condition is true</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables and go to a new line</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare a function</td></tr></table>",

            // English text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>This tool is a numerical computing environment\r" +
                    "mostly compatible with ZenvaVia.\rYou can implement any numerical method using this famous programming tool.\r" +
                    "The programm's built-in functions are similar to the ZenvaVia's functions.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> constructing symbolic variables; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> sum of array elements, sum(x)\r <font color='brown'>examples</font>:\r sum([2,3,4,8])\r" +
                    " x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r" +
                    "syms x; sum(x+1,x,1,100)\r_________________\r" +
                    "<b><font color='blue'>mean</font></b> average or mean value of array, mean(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];mean(x)\r" +
                    " x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>min</font></b> smallest elements in array, min(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +
                    "<b><font color='blue'>max</font></b> largest elements in array, max(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r syms x; y=sqrt(x)+x+4;x=9;subs(y)\r" +
                    " syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> solve linear system of equations A*x = b\r <font color='brown'>examples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b> search roots for a non linear equation(expression=0), solve(expression, x) \r <font color='brown'>examples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> computes the roots of the polynomial, roots(p) or roots([coeff]),\r" +
                    "       the polynomial is c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Single-variable nonlinear zero finding. Tries to find a zero of the function FUN near X0," +
                    "fzero(\u00e2\u20ac\u2122expression\u00e2\u20ac\u2122,x0)\r <font color='brown'>example</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> creation of a polynomial with specified roots x, poly(x) is a vector whose elements are\r" +
                    "      the coefficients of the polynomial whose roots are the elements of x\r" +
                    " <font color='brown'>example</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> polynomial evaluation, y=polyval(p,x) returns the value of a polynomial p evaluated at x,\r" +
                    "         p is a vector of length n+1 whose elements are the coefficients of the polynomial in descending powers.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>example</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> finds the coefficients of a polynomial p(x) of degree n that \r" +
                    "         fits the data y best in a least-squares sense. p is a row vector\r" +
                    "         of length n+1 containing the polynomial coefficients in descending powers,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) returns the polynomial coefficients p\r" +
                    " <font color='brown'>examples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Fit data with arbitrary fitting function, fit(x,y,FUNCTION).\r" +
                    "     x and y must be vectors of equal length. FIT computes the coefficients of the arbitrary function.\r" +
                    " <font color='brown'>example</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> The same as fit, ezfit(x,y,FUNCTION)\r <font color='brown'>example</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> starts at X0 and attempts to find a local minimizer X of the function FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>example</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D Cubic spline interpolytion of x/y-values at xi. yi = interp1(x,y,xi) interpolates to find yi, the values of the\r" +
                    "         underlying function y at the points in the array xi.\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D Cubic spline interpolytion of x/y/z-values at xi and yi. zi = interp2(x,y,z,xi,yi) interpolates to find zi, the values of the\r" +
                    "         underlying function z  at the points in the arrays xi and yi.\r <font color='brown'>example</font>:\r" +
                    " x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> polynomial evaluation\r        pp = ppvalue(x,y) returns the values of the polynom at the entries of x\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>sparse</font></b> create sparse matrix. converts a sparse or full matrix to sparse form by\r" +
                    "        squeezing out any zero elements. s = sparse(x)\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r_________________\r" +
                    "<b><font color='blue'>divide</font></b> divide two objects, divide(p,q)\r" +
                    "        The division of two objects p and q in one object and remainder\r" +
                    " <font color='brown'>examples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r_________________\r" +
                    "<b><font color='blue'>eval</font></b> execute string containing expression,eval('expression') \r <font color='brown'>examples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r_________________\r" +
                    "<b><font color='blue'>plot</font></b> 2-D line plot\r <font color='brown'>examples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> Log-log10 scale plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Retain current plot when adding new plots\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% the curve added to the existing graph\r" +
                    "hold off% reset hold state\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b> Taylor series expansion about point x0 with order n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> integrates function with respect to the symbolic variable x, integrate(function, x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> numerically evaluate integral, adaptive Simpson quadrature, quad('expression',x1,x2)\r" +
                    " <font color='brown'>examples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> rational fraction approximation, rat(value)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> greatest common divisor, gcd(a,b)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> create array of all ones, ones(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> create array of all zeros, zeros(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> identity matrix,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonal of matrix, diag(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> matrix determinant, det(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> matrix inverse, inv(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> eigenvalues and eigenvectors, eig(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Upper triangular matrix of a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Lower triangular matrix of a, tril(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU matrix factorization, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>examples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> length of vector, length(x)\r <font color='brown'>example</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> array dimensions, size(a)\r <font color='brown'>examples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> generate linearly spaced vectors\r" +
                    " <font color='brown'>example</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>complex manipulation</font></b>\r" +
                    " conj: complex conjugate, conj(z) returns the complex conjugate of the complex z\r" +
                    " imag: imaginary part of complex number, imag(z) returns the imaginary part of the complex z\r" +
                    " real: real part of complex number, real(z) returns the real part of the complex z\r" +
                    " i: maginary unit, a+bi\r" +
                    " j: maginary unit, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> create structure describing floating-point data type\r" +
                    "float(z) converts z into floating point format\r" +
                    " <font color='brown'>example</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> set display format for output\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>examples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparison and Logical Operators</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "less, x < y\rless or equal, x <= y\r" +
                    "larger, x > y\rlarger or equal, x >= y\requal, x == y\r" +
                    "and, x & y\ror, x | y\r" +
                    "not, ~x\rnot equal, y~=x\r" +
                    "_________________\r" +

                    "arithmetic operators:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>special characters</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) create vectors and for-loop iterators:\r" +
                    " a(:,j) is the jth column of a\r a(i,:) is the ith row of a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r\r" +
                    "brackets [ ] are used to form vectors and matrices:\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " [2 1.5 3] is a vector with three elements.\r [2, 1.5, 3] is the same as [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. The semicolon ends the first row.\r\r" +
                    "parentheses () are used to indicate precedence in arithmetic expressions and \r" +
                    " to enclose arguments of functions, also used to enclose subscripts of vectors and matrices.\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r" +
                    " a(2,1) element of matrix a at row 2 and column 1\r" +
                    " b(3) element of vector b at row 3 or column 3 \r\r" +
                    "matrix transpose ('): a' is the transpose of a\r\r" +
                    "quotation mark: 'any text' is a string in ASCII code\r\r" +
                    "semicolon (;) used inside brackets to end rows. Used after an expression or statement to suppress output or to separate statements\r\r" +
                    "percent (%) the percent symbol denotes a comment. Any following text is ignored.\r\r" +
                    "assignment (=) used in assignment statements. b = a stores the elements of a in b. == is the relational equals operator\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convert from degree to radian\r" +
                    " <font color='brown'>example</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convert from radian to degree\r" +
                    " <font color='brown'>example</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>scalar functions</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " absolute value of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sign of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "square root</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponential</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "natural logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "decimal logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic sine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic cosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arcsine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arccosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sine (radian)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorial n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>program control statements</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminate execution of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "pass control to next iteration of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "terminate conditional block of code</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "execute block of code specified number of times</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "return to invoking function</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "repeatedly execute statements while condition is true</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables and go to a new line</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare a function</td></tr></table>",

            // English text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>This tool is a numerical computing environment\r" +
                    "mostly compatible with ZenvaVia.\rYou can implement any numerical method using this famous programming tool.\r" +
                    "The programm's built-in functions are similar to the ZenvaVia's functions.</td></tr></table>\r" +
                    "<b><font color='blue'>syms</font></b> constructing symbolic variables; syms arg1 arg2 ... \r_________________\r" +
                    "<b><font color='blue'>sum</font></b> sum of array elements, sum(x)\r <font color='brown'>examples</font>:\r sum([2,3,4,8])\r" +
                    " x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r" +
                    "syms x; sum(x+1,x,1,100)\r_________________\r" +
                    "<b><font color='blue'>mean</font></b> average or mean value of array, mean(x)\r <font color='brown'>examples</font>:\r x=[2,3,4,8];mean(x)\r" +
                    " x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>min</font></b> smallest elements in array, min(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r" +
                    "<b><font color='blue'>max</font></b> largest elements in array, max(x)\r <font color='brown'>examples</font>:\r" +
                    " x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r_________________\r" +
                    "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r" +
                    "The main symbolic variable of function is replaced by its value obtained from the calling function\r" +
                    "if the last two arguments are not provided, subs(function)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r syms x; y=sqrt(x)+x+4;x=9;subs(y)\r" +
                    " syms x,x1; y=x+3;subs(y,x,x1+2)\r_________________\r" +
                    "<b><font color='blue'>linsolve</font></b> solve linear system of equations A*x = b\r <font color='brown'>examples</font>:\r " +
                    "a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r" +
                    "_________________\r" +
                    "<b><font color='blue'>solve</font></b> search roots for a non linear equation(expression=0), solve(expression, x) \r <font color='brown'>examples</font>:\r " +
                    "syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>roots</font></b> computes the roots of the polynomial, roots(p) or roots([coeff]),\r" +
                    "       the polynomial is c(1)*x^n + ... + c(n)*x + c(n+1).\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " syms x;roots(x^2-x-2) or\r roots([1,-1,-2])\r" +
                    " syms x;roots(x^2+1) or\r roots([1,0,1])\r" +
                    " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) or\r roots([3,2,5,7,4])\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fzero</font></b> Single-variable nonlinear zero finding. Tries to find a zero of the function FUN near X0," +
                    "fzero(\u00e2\u20ac\u2122expression\u00e2\u20ac\u2122,x0)\r <font color='brown'>example</font>:\r fzero('x^2-4',0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>poly</font></b> creation of a polynomial with specified roots x, poly(x) is a vector whose elements are\r" +
                    "      the coefficients of the polynomial whose roots are the elements of x\r" +
                    " <font color='brown'>example</font>:\r y=poly([2,1])\r_________________\r" +
                    "<b><font color='blue'>polyval</font></b> polynomial evaluation, y=polyval(p,x) returns the value of a polynomial p evaluated at x,\r" +
                    "         p is a vector of length n+1 whose elements are the coefficients of the polynomial in descending powers.\r" +
                    "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r <font color='brown'>example</font>:\r y=poly([2,1]);polyval(y,0)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polyfit</font></b> finds the coefficients of a polynomial p(x) of degree n that \r" +
                    "         fits the data y best in a least-squares sense. p is a row vector\r" +
                    "         of length n+1 containing the polynomial coefficients in descending powers,\r" +
                    "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) returns the polynomial coefficients p\r" +
                    " <font color='brown'>examples</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fit</font></b> Fit data with arbitrary fitting function, fit(x,y,FUNCTION).\r" +
                    "     x and y must be vectors of equal length. FIT computes the coefficients of the arbitrary function.\r" +
                    " <font color='brown'>example</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ezfit</font></b> The same as fit, ezfit(x,y,FUNCTION)\r <font color='brown'>example</font>:\r" +
                    " x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>fminsearch</font></b> starts at X0 and attempts to find a local minimizer X of the function FUN, fminsearch(FUN,X0)" +
                    "\r <font color='brown'>example</font>:\r fminsearch('sin(x)',3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp1</font></b> 1-D Cubic spline interpolytion of x/y-values at xi. yi = interp1(x,y,xi) interpolates to find yi, the values of the\r" +
                    "         underlying function y at the points in the array xi.\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>interp2</font></b> 2-D Cubic spline interpolytion of x/y/z-values at xi and yi. zi = interp2(x,y,z,xi,yi) interpolates to find zi, the values of the\r" +
                    "         underlying function z  at the points in the arrays xi and yi.\r <font color='brown'>example</font>:\r" +
                    " x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ppval</font></b> polynomial evaluation\r        pp = ppvalue(x,y) returns the values of the polynom at the entries of x\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>spline</font></b> cubic spline data fitting\r" +
                    "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r" +
                    " <font color='brown'>example</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r" +
                    "_________________\r" +
                    "<b><font color='blue'>sparse</font></b> create sparse matrix. converts a sparse or full matrix to sparse form by\r" +
                    "        squeezing out any zero elements. s = sparse(x)\r" +
                    " <font color='brown'>example</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r_________________\r" +
                    "<b><font color='blue'>divide</font></b> divide two objects, divide(p,q)\r" +
                    "        The division of two objects p and q in one object and remainder\r" +
                    " <font color='brown'>examples</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r_________________\r" +
                    "<b><font color='blue'>eval</font></b> execute string containing expression,eval('expression') \r <font color='brown'>examples</font>:\r" +
                    " x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r_________________\r" +
                    "<b><font color='blue'>plot</font></b> 2-D line plot\r <font color='brown'>examples</font>:\r" +
                    " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r" +
                    " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r" +
                    " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>loglog</font></b> Log-log10 scale plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogx</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>semilogy</font></b> Semilogarithmic plot\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>polar</font></b> polar coordinate plot\r <font color='brown'>examples</font>:\r" +
                    " theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r polar(theta,rho,'--b');polar plot using a dashed blue line\r" +
                    "_________________\r" +
                    "<b><font color='blue'>hold</font></b> Retain current plot when adding new plots\r <font color='brown'>examples</font>:\r" +
                    " x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r" +
                    "hold on\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% the curve added to the existing graph\r" +
                    "hold off% reset hold state\r" +
                    "_________________\r" +
                    "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r" +
                    "divbyzero on ignore the division by zero error\r" +
                    "divbyzero off takes into account the division by zero error\r" +
                    "_________________\r" +

                    "<b><font color='blue'>taylor</font></b> Taylor series expansion about point x0 with order n, taylor(function, x, x0, n)\r <font color='brown'>examples</font>:\r" +
                    " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r" +
                    " syms b,x; z=diff(b*x^3,b);write(z)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>integrate</font></b> integrates function with respect to the symbolic variable x, integrate(function, x)\r" +
                    " <font color='brown'>examples</font>:\r syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>quad</font></b> numerically evaluate integral, adaptive Simpson quadrature, quad('expression',x1,x2)\r" +
                    " <font color='brown'>examples</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rat</font></b> rational fraction approximation, rat(value)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " rat(0.66666)\r rat(0.7595)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>gcd</font></b> greatest common divisor, gcd(a,b)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>ones</font></b> create array of all ones, ones(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " ones(3,3)\r ones(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>zeros</font></b> create array of all zeros, zeros(n,m)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " zeros(3,3)\r zeros(2,3)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eye</font></b> identity matrix,eye(n)or eye(n,m) \r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eye(2,2)\r eye(2)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>diag</font></b> diagonal of matrix, diag(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>det</font></b> matrix determinant, det(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>inv</font></b> matrix inverse, inv(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>eig</font></b> eigenvalues and eigenvectors, eig(a)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>triu</font></b> Upper triangular matrix of a, triu(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];triu(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>tril</font></b> Lower triangular matrix of a, tril(a)\r" +
                    " <font color='brown'>example</font>:\r x=[1,2,3;4,5,6;7,8,9];tril(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>lu</font></b> LU matrix factorization, [l,u]=lu[a] or [l,u,p]=lu[a]\r" +
                    " <font color='brown'>examples</font>:\r [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)" +
                    "\r [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>length</font></b> length of vector, length(x)\r <font color='brown'>example</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>size</font></b> array dimensions, size(a)\r <font color='brown'>examples</font>:\r" +
                    " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>linspace</font></b> generate linearly spaced vectors\r" +
                    " <font color='brown'>example</font>:\r" +
                    " linspace(0,2,5)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>complex manipulation</font></b>\r" +
                    " conj: complex conjugate, conj(z) returns the complex conjugate of the complex z\r" +
                    " imag: imaginary part of complex number, imag(z) returns the imaginary part of the complex z\r" +
                    " real: real part of complex number, real(z) returns the real part of the complex z\r" +
                    " i: maginary unit, a+bi\r" +
                    " j: maginary unit, a+bj\r" +
                    "_________________\r" +

                    "<b><font color='blue'>float</font></b> create structure describing floating-point data type\r" +
                    "float(z) converts z into floating point format\r" +
                    " <font color='brown'>example</font>:\r" +
                    " float(sqrt(rat(2)))\r" +
                    "_________________\r" +
                    "<b><font color='blue'>format</font></b> set display format for output\r" +
                    "format type (type= long or short or base significant)\r" +
                    "use the format function to control the output format of numeric values\r" +
                    " <font color='brown'>examples</font>:\r format long\r format short\r format 2 15\r" +
                    "_________________\r" +
                    "<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r" +
                    "Syntax: charAt(string_of_characters, position)\r" +
                    " <font color='brown'>example</font>:\r" +
                    " sting = 'garrivia';char = charat(sting,2); % returns the character o\r" +
                    "_________________\r" +
                    "<b><font color='blue'>Comparison and Logical Operators</font></b>\r" +
                    " < > <= >= ==  ~=\r" +
                    "less, x < y\rless or equal, x <= y\r" +
                    "larger, x > y\rlarger or equal, x >= y\requal, x == y\r" +
                    "and, x & y\ror, x | y\r" +
                    "not, ~x\rnot equal, y~=x\r" +
                    "_________________\r" +

                    "arithmetic operators:\r + - * / ^ '\r" +
                    "_________________\r" +
                    "<b><font color='blue'>special characters</font></b>\r [ ] ( ) {} = ' . , ; : %\r" +
                    "_________________\r" +
                    "colon (:) create vectors and for-loop iterators:\r" +
                    " a(:,j) is the jth column of a\r a(i,:) is the ith row of a\r a(j:k) is a(j), a(j+1),...,a(k)\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r\r" +
                    "brackets [ ] are used to form vectors and matrices:\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " [2 1.5 3] is a vector with three elements.\r [2, 1.5, 3] is the same as [2 1.5 3]\r" +
                    " [0.5 2 1; 3 1 4] is a 2-by-3 matrix. The semicolon ends the first row.\r\r" +
                    "parentheses () are used to indicate precedence in arithmetic expressions and \r" +
                    " to enclose arguments of functions, also used to enclose subscripts of vectors and matrices.\r" +
                    " <font color='brown'>examples</font>:\r" +
                    " a(1:m, n) refers to the elements in rows 1 through m of column n of matrix a\r" +
                    " using this notation, you can compute the sum of the fourth column of a, sum(a(1:4, 4)) \r" +
                    " the colon refers to all the elements in a row or column of a matrix\r" +
                    " sum(a(:, 2)) can compute the sum of all elements in the column 2 of a square a\r" +
                    " a([1,2],:) = a([2,1],:) interchanges rows 1 and 2 of matrix a\r" +
                    " a(2,1) element of matrix a at row 2 and column 1\r" +
                    " b(3) element of vector b at row 3 or column 3 \r\r" +
                    "matrix transpose ('): a' is the transpose of a\r\r" +
                    "quotation mark: 'any text' is a string in ASCII code\r\r" +
                    "semicolon (;) used inside brackets to end rows. Used after an expression or statement to suppress output or to separate statements\r\r" +
                    "percent (%) the percent symbol denotes a comment. Any following text is ignored.\r\r" +
                    "assignment (=) used in assignment statements. b = a stores the elements of a in b. == is the relational equals operator\r" +
                    "_________________\r" +
                    "<b><font color='blue'>deg2rad</font></b> convert from degree to radian\r" +
                    " <font color='brown'>example</font>:\r" +
                    " deg2rad(45)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>rad2deg</font></b> convert from radian to degree\r" +
                    " <font color='brown'>example</font>:\r" +
                    " rad2deg(pi)\r" +
                    "_________________\r" +
                    "<b><font color='blue'>scalar functions</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " absolute value of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sign of var</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "square root</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "exponential</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "natural logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> log10(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "decimal logarithm</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic sine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic cosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arcsine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "hyperbolic arccosine</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sine (radian)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "sinus (degrees)</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "cosinus (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "tangente (degrees)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (radian)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> asind(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arcsine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> acosd(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arccosine (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> atand(var)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "arctangent (degree)</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> factorial(n)</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "factorial n!</td></tr></table>" +
                    "_________________\r" +
                    "<b><font color='blue'>program control statements</font></b><table width='400' border='0'>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>" +
                    " terminate execution of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "pass control to next iteration of for or while loop</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>" +
                    "terminate conditional block of code</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>" +
                    "display error message and exit the program</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>" +
                    "execute block of code specified number of times</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "conditionally execute statements</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "return to invoking function</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "repeatedly execute statements while condition is true</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables</td></tr>" +
                    "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "display text and variables and go to a new line</td></tr>" +
                    "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>" +
                    "declare a function</td></tr></table>",

            // Arabic text
            "<table width='400' border='0'><tr><td width='100' bgcolor='#66CCFF'>" +
                    "هذه الأداة هي بيئة الحوسبة الرقمية\r "
                    + "(ZenvaVia) متوافقة تقريبا مع ماتلاب.\r"
                    + "يمكنك تنفيذ طريقة عددية باستخدام أداة البرمجة الشهيرة.\r"
                    + "المتواجدة في هذا البرنامج ، هي مماثلة لتلك الوظائف في ماتلاب.</td></tr></table>\r"
                    + "<b><font color='blue'>syms</font></b> بناء المتغيرات الرمزية; syms arg1 arg2 ... \r"
                    + "_________________\r"
                    + "<b><font color='blue'>sum</font></b> مجموع عناصر مجموعة, sum(x)\r"
                    + " <font color='brown'>أمثلة</font>:\r sum([2,3,4,8])\r x=[2,3,4,8];sum(x)\r x=[2,1;4,3];sum(x)\r"
                    + "syms x; sum(x+1,x,1,100)\r_________________\r"
                    + "<b><font color='blue'>mean</font></b> متوسط قيمة عناصر مجموعة, mean(x)\r"
                    + " <font color='brown'>أمثلة</font>:\r x=[2,3,4,8];mean(x)\r x=[2,3,4,8];mean(x+3)\r mean([2,3,4,8])\r"
                    + "_________________\r"
                    + "<b><font color='blue'>min</font></b> اصغر عنصر في الجدول, min(x)\r <font color='brown'>أمثلة</font>:\r"
                    + " x=[2,3,4,8];write(size(x))\r x=[2,3,4,8];min(x)\r_________________\r"
                    + "<b><font color='blue'>max</font></b> أكبر عنصر في الجدول, max(x)\r"
                    + " <font color='brown'>أمثلة</font>:\r x=[2,3,4,8];write(max(x))\r max([2,3,4,8])\r"
                    + "_________________\r"
                    + "<b><font color='blue'>subs</font></b> subs(fun,old,new) old is replaced by new in fun and then evaluating fun\r"
                    + "The main symbolic variable of function is replaced by its value obtained from the calling function\r"
                    + "if the last two arguments are not provided, subs(function)\r"
                    + " <font color='brown'>examples</font>:\r syms x; y=sqrt(x)+x+4;subs(y,x,9)\r"
                    + " syms x; y=sqrt(x)+x+4;x=9;subs(y)\r syms x,x1; y=x+3;subs(y,x,x1+2)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>linsolve</font></b> A*x = b  حل المعادلات الخطية\r"
                    + " <font color='brown'>أمثلة</font>:\r a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=linsolve(a,b) or\r"
                    + " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b\r"
                    + "_________________\r"
                    + "<b><font color='blue'>solve</font></b>  البحث عن جذور لمعادلة غير الخطية, solve( معادلة , x) \r"
                    + " <font color='brown'>أمثلة</font>:\r syms x;y=x^2-1;solve(y,x)\r syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>roots</font></b> يحسب جذور متعدد الحدود, roots(p) او roots([المعامل ]),\r"
                    + "  c(1)*x^n + ... + c(n)*x + c(n+1). متعدد الحدود هو \r"
                    + " <font color='brown'>أمثلة</font>:\r syms x;roots(x^2-x-2) او\r roots([1,-1,-2])\r"
                    + " syms x;roots(x^2+1) او\r roots([1,0,1])\r"
                    + " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4) او\r roots([3,2,5,7,4])\r"
                    + "_________________\r"
                    + "<b><font color='blue'>fzero</font></b> x0  محاولة لايجاد جذر لدالة بالقرب من ,fzero( 'دالة' ,x0)\r"
                    + " <font color='brown'>مثال</font>:\r fzero('x^2-4',0)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>poly</font></b> يمثل جذور متعدد الحدود x انشاء متعدد الحدود و poly(x)\r"
                    + " <font color='brown'>مثال</font>:\r y=poly([2,1])\r"
                    + "_________________\r"
                    + "<b><font color='blue'>polyval</font></b>تقييم متعدد الحدود  y=polyval(p,x)  x عند y إرجاع قيمة\r"
                    + "y=p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1)\r"
                    + " <font color='brown'>مثال</font>:\r y=poly([2,1]);polyval(y,0)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>polyfit</font></b>p (x)   n يجد معامل متعدد الحدود  درجة  \r"
                    + "         p(1)*x^n + p(2)*x^(n-1) +...+ p(n)*x + p(n+1), p=polyfit(x,y,n) إرجاع معامل متعدد الحدود p \r"
                    + " <font color='brown'>أمثلة</font>:\r p=polyfit([1,2,3],[10,20,30],2)\r x=[1,2,3];y=[10,20,30];p=polyfit(x,y,1)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>fit</font></b> ضبط المعطيات  بدالة عشوائية , fit(x,y, دالة ).\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')\r"
                    + "_________________\r"
                    + "<b><font color='blue'>ezfit</font></b> fit نفس الشيء مثل, ezfit(x,y, دالة)\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')\r"
                    + "_________________\r"
                    + "<b><font color='blue'>fminsearch</font></b>  x0 يبدأ من x محاولة العثور على  قيمة ادنى لدالة\r"
                    + " <font color='brown'>مثال</font>:\r fminsearch('sin(x)',3)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>interp1</font></b> xi عند قيمة  x-y الاستيفاء مكعب للمعطيات   yi = interp1(x,y,xi)\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 5 15];y=[15 35 55];xi=6;yi=interp1(x,y,xi);\r"
                    + "_________________\r"
                    + "<b><font color='blue'>interp2</font></b> xi و yi عند قيمة  x-y-z الاستيفاء مكعب للمعطيات . zi = interp2(x,y,z,xi,yi)\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 5 15];y=[15 35 55];z=[25 68 96];xi=6;yi=20;zi=interp1(x,y,z,xi,yi);\r"
                    + "_________________\r"
                    + "<b><font color='blue'>ppval</font></b> تقييم متعدد الحدود\r"
                    + "        pp = ppvalue(x,y) إرجاع قيم متعدد الحدود عند قيم س\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r"
                    + "_________________\r"
                    + "<b><font color='blue'>spline</font></b> cubic spline data fitting\r"
                    + "        pp = spline(x,y) returns the coefficients of the polynom best fitted to data for later use with ppval\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 3 6 9 10];y =[1 9 36 81 100];pp=spline(x,y);mo=ppval(pp,x);plot(x,y,'*r',x,mo,'b')\r"
                    + "_________________\r"
                    + "<b><font color='blue'>sparse</font></b> إنشاء مصفوفة متفرقة.\r"
                    + " <font color='brown'>مثال</font>:\r x=[1 5 15;2 0 14;0 6 9];s=sparse(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>divide</font></b> تقسيم كائنين, divide(p,q)\r"
                    + " <font color='brown'>أمثلة</font>:\r divide(1975,60)\r syms x; divide(2*x^3-1,3*x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>eval</font></b> تقييم سلسلة تحتوي على عبارة, eval(' عبارة ') \r"
                    + " <font color='brown'>أمثلة</font>:\r x=3;eval('x^2+3')\r x=[0:1:10];eval('x.^2+3')\r x=[0:1:10];y=eval('x.^2+3');write(y)\r"
                    + " x=[0:1:10];y=x.^2+3;eval('y')\r x=[0:1:10];write(eval('x.^2+3'))\r"
                    + "_________________\r"
                    + "<b><font color='blue'>plot</font></b>2D الرسم البياني \r"
                    + " <font color='brown'>أمثلة</font>:\r x=0:1:100;y=x.^2+x*sin(x);plot(x,y)\r"
                    + " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'+r',x,z,'g') %color r,g,b,y,w and symbol o,x,+,*\r"
                    + " x=[0,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>loglog</font></b> الرسم البياني مقياس لوغاريتمي\r"
                    + " <font color='brown'>أمثلة</font>:\r x=1:1:100;y=x.^2+x*sin(x);loglog(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>semilogx</font></b> x الرسم البياني نصف لوغاريتمي\r"
                    + " <font color='brown'>أمثلة</font>:\r x=1:1:100;y=x.^2+x*sin(x);semilogx(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>semilogy</font></b> y  الرسم البياني نصف لوغاريتمي\r"
                    + " <font color='brown'>أمثلة</font>:\r x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\r x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>polar</font></b> polar coordinate plot\r"
                    + " <font color='brown'>examples</font>:\r theta = 0:0.01:2*pi;\r rho = sin(2*theta).*cos(2*theta);\r"
                    + " polar(theta,rho,'--b');polar plot using a dashed blue line\r"
                    + "_________________\r"
                    + "<b><font color='blue'>hold</font></b> الاحتفاظ الرسم البياني الحالي عند إضافة منحنيات جديدة\r"
                    + " <font color='brown'>examples</font>:\r x=1:1:100;y=x.^2+x*sin(x);semilogy(x,y)\rhold on\r"
                    + " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)% أضافة المنحنى إلى الرسم البياني الحالي\r"
                    + "hold off% reset hold state\r"
                    + "_________________\r"
                    + "<b><font color='blue'>divbyzero</font></b> Division by zero, this command used only with plotting\r <font color='brown'>examples</font>:\r"
                    + "divbyzero on ignore the division by zero error\r"
                    + "divbyzero off takes into account the division by zero error\r"
                    + "_________________\r"
                    + "<b><font color='blue'>taylor</font></b> n مع درجة x0 سلسلة تايلور  في  , taylor(دالة, x, x0, n)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " syms x; taylor(exp(x),x,1,1)\r syms x; taylor(log10(x),x,1,1)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>diff</font></b> differentiates function with respect to the symbolic variable x, diff(function,x)\r"
                    + " <font color='brown'>examples</font>:\r syms x; y = sqrt(exp(x)+4);z=diff(y,x);write(z)\r"
                    + " syms b,x; z=diff(b*x^3,b);write(z)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>integrate</font></b> x تكامل غير المحدود لدالة بالنسبة متغير رمزي, integrate(function, x)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " syms x; integrate(3*x\u062b\u20202+2*x-5,x)\r syms x; integrate(sqrt(x\u062b\u20202-4),x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>quad</font></b> تقييم عددي لتكامل, quad(' دالة ',x1,x2)\r"
                    + " <font color='brown'>أمثلة</font>:\r quad('sqrt(x)',0,2)\r quad('x.^2+3*x.^3+4',0,2)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>rat</font></b> تقريب كسر, rat( قيمة )\r"
                    + " <font color='brown'>أمثلة</font>:\r rat(0.66666)\r rat(0.7595)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>gcd</font></b> القاسم المشترك الأكبر, gcd(a,b)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " gcd(30,56)\r gcd(3*x^4-3,x^2-2*x+1)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>ones</font></b> إنشاء جدول مع عناصر 1, ones(n,m)\r"
                    + " <font color='brown'>أمثلة</font>:\r ones(3,3)\r ones(2,3)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>zeros</font></b> إنشاء جدول مع العناصر 0, zeros(n,m)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " zeros(3,3)\r zeros(2,3)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>eye</font></b> مصفوفة الوحدة,eye(n) او eye(n,m) \r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " eye(2,2)\r eye(2)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>diag</font></b> قطري المصفوفة, diag(a)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " diag([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];diag(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>det</font></b> محدد للمصفوفة, det(a)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " det([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];det(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>inv</font></b> معكوس المصفوفة, inv(a)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " inv([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];inv(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>eig</font></b> القيم و\u0671شعة الذاتية, eig(a)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " eig([1,2;3,4])\r x=[1,2,3;4,5,6;7,8,9];eig(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>triu</font></b> a مصفوفة ثلاثية العليا لي, triu(a)\r"
                    + " <font color='brown'>مثال</font>:\r"
                    + " x=[1,2,3;4,5,6;7,8,9];triu(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>tril</font></b> a مصفوفة ثلاثية الدنيا لي, tril(a)\r"
                    + " <font color='brown'>مثال</font>:\r"
                    + " x=[1,2,3;4,5,6;7,8,9];tril(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>lu</font></b> LU مصفوفة التعميل, [l,u]=lu[a] or [l,u,p]=lu[a]\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)\r"
                    + " [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>length</font></b> طول شعاع, length(x)\r"
                    + " <font color='brown'>مثال</font>:\r"
                    + " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>size</font></b> أبعاد الجدول او شعاع او مصفوفة, size(a)\r"
                    + " <font color='brown'>أمثلة</font>:\r"
                    + " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)\r"
                    + " x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>linspace</font></b> إنشاء أشعة متباعدة خطيا\r"
                    + " <font color='brown'>مثال</font>:\r"
                    + " linspace(0,2,5)\r"
                    + "_________________\r"
                    + "<b><font color='blue'> التعامل مع الآعداد المركبة</font></b>\r"
                    + " conj: مرافق عدد مركب, conj(z)\r imag:  الجزء التخيلي للعدد مركب imag(z) \r"
                    + " real: الجزء الحقيقي للعدد مركب, real(z)\r i: الوحدة التخيلية, a+bi\r j: الوحدة التخيلية, a+bj\r"
                    + "_________________\r"
                    + "\r<b><font color='blue'>charAt</font></b> returns the character at the specified postion\r"
                    + "Syntax: charAt(string_of_characters, position)\r <font color='brown'>example</font>:\r"
                    + " sting = 'garrivia';char = charat(sting,2); % returns the character o\r"
                    + "_________________\r<b><font color='blue'>مقارنة والعوامل المنطقية</font></b>\r"
                    + " < > <= >= ==  ~=\rاقل, x < y\rاقل او يساوي, x <= y\r"
                    + "اكبر, x > y\rاكبر او يساوي, x >= y\r يساوي, x == y\r"
                    + "ليس, ~x\rلا يساوي, y~=x\r_________________\rالعوامل الحسابية\r"
                    + " + - * / ^ '\r"
                    + "_________________\r"
                    + "<b><font color='blue'>أحرف خاصة</font></b>\r"
                    + " [ ] ( ) {} = ' . , ; : %\r_________________\r"
                    + "colon (:) انشاء الاشعة ومكررات حلقة:\r"
                    + " a(:,j) a لي j  هو العمود\r a(i,:) a لي i  هو صف\r"
                    + " a(j:k) is a(j), a(j+1),...,a(k)\r"
                    + " <font color='brown'>أمثلة</font>:\r sum(a(1:4, 4)),  يمكن حساب مجموع العمود الرابع   \r"
                    + " sum(a(:, 2))  يمكن حساب مجموع كل العناصر في العمود 2 من مصفوفة مربعة\r"
                    + " a([1,2],:) = a([2,1],:) a تبادل الصفوف 1 و 2 في المصفوفة\r"
                    + "\rbrackets [ ] تستخدم لتشكيل الاشعة والمصفوفات\r"
                    + " <font color='brown'>أمثلة</font>:\r [2 1.5 3] هو شعاع بي ثلاثة عناصر.\r"
                    + " [2, 1.5, 3]     =    [2 1.5 3]\r [0.5 2 1; 3 1 4] هي مصفوفة 2 ب 3. الفاصلة المنقوطة تنهي السطر الأول.\r"
                    + "\rparentheses () تستخدم للإشارة إلى أسبقية في التعبيرات الحسابية  \r"
                    + " <font color='brown'>أمثلة</font>: sum(a(1:4, 4)) يمكن حساب مجموع العمود الرابع ,  \r"
                    + " sum(a(:, 2)) يمكن حساب مجموع كل العناصر في العمود 2 من مصفوفة مربعة\r"
                    + " a([1,2],:) = a([2,1],:) تبادل الصفوف 1 و 2 من المصفوفة\r"
                    + " a(2,1) عنصر مصفوفة في الصف 2 والعمود 1\r"
                    + " b(3) عنصر من شعاع    في العمود 3 او صف 3 \r"
                    + "\rmatrix transpose ('): a  هو منقول  مصفوفة  a'\r"
                    + "\rquotation mark: 'tout texte' ASCII هي سلسلة  من الحروف \r"
                    + "\rsemicolon (;) المستخدمة داخل الأقواس لفصل الخطوط . كما تستخدم لفصل التعليمات وحذف العرض\r"
                    + "\rpercent (%) يمثل تعليق. يتم تجاهل أي نص يأتي بعده.\r"
                    + "_________________\r"
                    + "<b><font color='blue'>deg2rad</font></b> تحويل من الدرجة إلى الراديان\r"
                    + " <font color='brown'>مثال</font>:\r deg2rad(45)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>rad2deg</font></b> تحويل من الراديان إلى الدرجة\r"
                    + " <font color='brown'>مثال</font>:\r rad2deg(pi)\r"
                    + "_________________\r"
                    + "<b><font color='blue'>دالاة عددية</font></b><table width='400' border='0'>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> abs(var)</td> <td width='200' bgcolor='#D3D3D3'>var القيمة المطلقة ل</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> sign(var)</td> <td width='200' bgcolor='#D3D3D3'>var علامة ل</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> sqrt(var)</td> <td width='200' bgcolor='#D3D3D3'>الجذر التربيعي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> exp(var)</td><td width='200' bgcolor='#D3D3D3'>الأسي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> log(var) </td><td width='200' bgcolor='#D3D3D3'>اللوغاريتم الطبيعي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> log10(var) </td><td width='200' bgcolor='#D3D3D3'>اللوغاريتم العشري</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> sinh(var)</td><td width='200' bgcolor='#D3D3D3'>الجيب القطعي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> cosh(var)</td> <td width='200' bgcolor='#D3D3D3'>جيب التمام القطعي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> asinh(var)</td> <td width='200' bgcolor='#D3D3D3'>قوس جيب القطعي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> acosh(var)</td> <td width='200' bgcolor='#D3D3D3'>قوس جيب التمام القطعي</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> sin(var)</td> <td width='200' bgcolor='#D3D3D3'> (جيب (\u0631\u0627\u062f\u064a\u0627\u0646</td></tr>"
                    + "<tr><td width='120' bgcolor='#66CCFF'> cos(var)</td> <td width='200' bgcolor='#D3D3D3'>جيب التمام (\u0631\u0627\u062f\u064a\u0627\u0646</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> tan(var)</td> <td width='200' bgcolor='#D3D3D3'>المماس (\u0631\u0627\u062f\u064a\u0627\u0646</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> sind(var)</td> <td width='200' bgcolor='#D3D3D3'> (جيب (درجة</td></tr>"
                    + "<tr><td width='120' bgcolor='#66CCFF'> cosd(var)</td> <td width='200' bgcolor='#D3D3D3'>جيب التمام (درجة</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> tand(var)</td> <td width='200' bgcolor='#D3D3D3'>المماس (درجة</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> asin(var)</td> <td width='200' bgcolor='#D3D3D3'>قوس جيب (\u0631\u0627\u062f\u064a\u0627\u0646</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> acos(var)</td> <td width='200' bgcolor='#D3D3D3'>قوس جيب التمام  (\u0631\u0627\u062f\u064a\u0627\u0646</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> atan(var)</td> <td width='200' bgcolor='#D3D3D3'>قوس المماس (\u0631\u0627\u062f\u064a\u0627\u0646</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> factorial(n) </td> <td width='200' bgcolor='#D3D3D3'>العاملي n!</td></tr></table>"
                    + "_________________\r"
                    + "<b><font color='blue'>تعليمات الرقابة برنامج</font></b><table width='400' border='0'>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> break</td> <td width='200' bgcolor='#D3D3D3'>for أو while استكمال تنفيذ حلقة</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> continue</td> <td width='200' bgcolor='#D3D3D3'>for أو while تمرير التحكم إلى التكرار التالي للحلقة</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> else</td> <td width='200' bgcolor='#D3D3D3'>مشروط بتنفيذ تعليمات</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> end</td><td width='200' bgcolor='#D3D3D3'>نهاية  كتلة التعليمات المشروطة</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> error </td><td width='200' bgcolor='#D3D3D3'>عرض رسالة الخطأ والخروج من البرنامج</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> disp </td><td width='200' bgcolor='#D3D3D3'>عرض رسالة الخطأ والخروج من البرنامج</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> for</td><td width='200' bgcolor='#D3D3D3'>تنفيذ كتلة من التعليمات البرمجية مع عدد من المرات</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> if</td> <td width='200' bgcolor='#D3D3D3'> تنفيذ تعليمات بشروط</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> return</td> <td width='200' bgcolor='#D3D3D3'>العودة إلى المستند</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> while</td> <td width='200' bgcolor='#D3D3D3'>تنفيذ تعليمات عدة مرات كما كان الشرط صحيحا</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> write</td> <td width='200' bgcolor='#D3D3D3'>يعرض النص والمتغيرات</td></tr>"
                    + "<tr><td width='120' bgcolor='#66CCFF'> writeln</td> <td width='200' bgcolor='#D3D3D3'>يعرض النص ومتغيرات وتذهب إلى سطر جديد</td></tr>"
                    + "<tr><td width='100' bgcolor='#66CCFF'> function</td> <td width='200' bgcolor='#D3D3D3'>تعلن روتين فرعي</td></tr></table>"

            };

	// Localized help texts, one entry per language: English, French, German, Italian, Spanish, Portuguese, Arabic.
	public static final String plotHints[] = {"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.", 
		"Vous pouvez utiliser peu importe le nombre de fonctions que vous voulez tracer.\rUtilisez des points virgules pour séparer entre les fonctions.", 
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.", 
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.", 
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.",
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.",
		"\rيمكنك استخدام مهما كان عدد الدلاة التي ترغب في رسمها.\r استخدم الفاصلة المنقوطة لفصل بين الوظائف."};
	
	/**
	 * Two angle-mode names, with index 0 for degrees and index 1 for radians, so an int angle
	 * setting of 0 or 1 picks its label directly. The field is package-private and not final, so
	 * another class in the package can replace the array or its slots.
	 */
	static String angleUnits[] = {"Degree", "Radian"};
	/**
	 * Six entries that all hold the same label text "Deg/Rad". Any index from 0 to 5 therefore
	 * gives the same string, and an index outside that range throws
	 * ArrayIndexOutOfBoundsException. As a non-final package field it can be reassigned from
	 * within the package.
	 */
	static String angleUnitLabels[] = {"Deg/Rad", "Deg/Rad", "Deg/Rad", "Deg/Rad", "Deg/Rad", "Deg/Rad"};
	
	/**
	 * Four axis-scale names in a fixed order: 0 linear, 1 logarithmic on both axes, 2 logarithmic
	 * on x only, 3 logarithmic on y only. They match the plot, loglog, semilogx and semilogy help
	 * sections. A scale choice stored as an int from 0 to 3 maps directly to its name here, and
	 * adding or reordering entries would shift that mapping for every caller.
	 */
	static String scaleTypes [] = {"Linear", "Logarithmic", "Semi logarithmic X", "Semi logarithmic Y"};
	

	/**
	 * Seven HTML help pages for the nonlinear system solver, in the slot order used by plotHints.
	 * Every page shows the same examples with only the words changed, and every one ends with
	 * <br/> followed by the form-feed character '\f', which is added as a char after the last
	 * string. The printed results can be checked by hand. For x-4,x-y+z*y^2,7*y*z+3, x is 4 and z
	 * is -3/(7y), so 4 - y - 3y/7 = 0 gives y = 2.8 and z = -3/19.6 ≈ -0.15306. For
	 * x+y+z-2;x-y-z+3,z-4, z = 4, so x+y = -2 and x-y = 1, which gives x = -0.5 and y = -1.5.
	 */
	public static final String solverHelp[]={"-> This tool solves simple systems of nonlinear equations of several variables"  + 
		"<br/>attempts to solve equations of the form: F(X)=0, where F and X may be vectors or matrices." + 
		"<br/><br/>" + "<font color='brown'>examples</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " and x = " + "-10.34" + 
		" or y = " + "-1.45" + " and x = " + "4.5" +
		" <br/><br/>You can also write the input without '=0' as following " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " and x = " + "-10.34" + 
		" or y = " + "-1.45" + " and x = " + "4.5" +
		" <br/><br/>You can use either ',' or ';' to separate equations" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" and z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " and x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " and y = " + "0.583" +
		"<br/>" + '\f',
		
		
		"-> Cet outil permet de résoudre des systèmes simples d'équations non linéaires de plusieurs variables" + 
		"<br/>essaie de résoudre des équations de la forme: F (X) = 0, où F et X peuvent être des vecteurs ou des matrices." + 
		"<br/><br/>" + "<font color='brown'>exemples</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " et x = " + "-10.34" + 
		" ou y = " + "-1.45" + " et x = " + "4.5" +
		" <br/><br/>Vous pouvez également écrire l'entrée sans '= 0' comme suit " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " et x = " + "-10.34" + 
		" ou y = " + "-1.45" + " et x = " + "4.5" +
		" <br/><br/>Vous pouvez utiliser ',' or ';' pour séparer les équations" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" et z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " et x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " et y = " + "0.583" +
		"<br/>" + '\f',
		
		"-> Dieses Tool löst einfache nichtlineare Gleichungssysteme mit mehreren Variablen" + 
		"<br/>Versuche, Gleichungen der Form zu lösen: F (X) = 0, wobei F und X können Vektoren oder Matrizen." + 
		"<br/><br/>" + "<font color='brown'>Beispiele</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " und x = " + "-10.34" + 
		" oder y = " + "-1.45" + " und x = " + "4.5" +
		" <br/><br/>Du kannst auch die Eingabe ohne '= 0 ', wie folgend " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " und x = " + "-10.34" + 
		" oder y = " + "-1.45" + " und x = " + "4.5" +
		" <br/><br/>Sie können entweder ',' oder ';' separate Gleichungen" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" und z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " und x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " und y = " + "0.583" +
		"<br/>" + '\f',
		
		
		"-> Questo strumento risolve semplici sistemi di equazioni non lineari di più variabili" + 
		"<br/>tentativi di risolvere equazioni del tipo: F (X) = 0, dove F e X possono essere vettori o matrici." + 
		"<br/><br/>" + "<font color='brown'>esempi</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" o y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>È inoltre possibile scrivere l'ingresso senza '= 0', come segue " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" o y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>È possibile utilizzare ',' o ';' a equazioni separati" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" e z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " e x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " e y = " + "0.583" +
		"<br/>" + '\f',
		

		"-> Esta herramienta resuelve sistemas sencillos de ecuaciones no lineales de varias variables" + 
		"<br/>intentos para resolver ecuaciones de la forma: F (x) = 0, donde F y X pueden ser vectores o matrices." + 
		"<br/><br/>" + "<font color='brown'>ejemplos</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " y x = " + "-10.34" + 
		" o y = " + "-1.45" + " y x = " + "4.5" +
		" <br/><br/>También puede escribir la entrada sin '= 0' de la siguiente manera " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " y x = " + "-10.34" + 
		" o y = " + "-1.45" + " y x = " + "4.5" +
		" <br/><br/>Puede utilizar cualquiera ',' o ';' a las ecuaciones separadas" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" y z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " y x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " y y = " + "0.583" +
		"<br/>" + '\f',
		
		"-> Esta ferramenta resolve sistemas simples de equações não lineares de várias variáveis" + 
		"<br/>tentativas para resolver equações da forma: F (x) = 0, em que F e X podem ser vectores ou matrizes." + 
		"<br/><br/>" + "<font color='brown'>exemplos</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" ou y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>Você também pode escrever a entrada sem '= 0' como se segue " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" ou y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>Você pode usar um ',' ou ';' para equações separadas" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" e z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " e x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " e y = " + "0.583" +
		"<br/>" + '\f',
		
		"-> هذه الأداة يحل أنظمة بسيطة من المعادلات غير الخطية للمتغيرات عدة" + 
		"<br/><br/>" + "<font color='brown'>أمثلة</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " و x = " + "-10.34" + 
		" او y = " + "-1.45" + " و x = " + "4.5" +
		" <br/><br/>يمكنك أيضا كتابة المدخلات دون '= 0' على النحو التالي " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " و x = " + "-10.34" + 
		" او y = " + "-1.45" + " و x = " + "4.5" +
		" <br/><br/>يمكنك استخدام إما ';' أو ',' لفصل المعادلات" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" و z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " و x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " و y = " + "0.583" +
		"<br/>" + '\f'};
	
	
	
	
	/**
	 * Seven HTML help pages for the simplifier, in the same slot order as solverHelp and
	 * plotHints. Each page ends with <br/> and a '\f' character. The trailing comma after the last
	 * element is legal Java and adds no eighth slot. The examples list an input and its simplified
	 * form. One worked case is (x^2-3*x+2)/(x-1), which factors to (x-1)(x-2)/(x-1) and so reduces
	 * to x-2 wherever x is not 1. Another is cos(x)^2-sin(x)^2, which reduces to cos(2*x) by the
	 * double-angle identity.
	 */
	public static final String simplifyHelp[] = {"-> This tool applies some algorithms to simplifying expressions" + 
		"Depending on the result, the output may be lower than input." + 
		"<font color='brown'>examples</font>: trigonometric simplifications:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>Other simplifications:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		
		
		"-> Cet outil applique des algorithmes pour simplifier les expressions"+ 
		"<br/><br/><br/>" + "<font color='brown'>exemples</font>: " + "<br/>simplifications trigonométriques:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>autres simplifications:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',

		"-> Dieses Tool gilt einige Algorithmen zur Vereinfachung der Ausdrücke"+ 
		"<br/><br/><br/>" + "<font color='brown'>Beispiele</font>: " + "<br/>trigonometrische Vereinfachungen:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>sonstige Vereinfachungen:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		
		
		"-> Questo strumento si applica alcuni algoritmi di espressioni semplificatrici"+ 
		"<br/><br/><br/>" + "<font color='brown'>esempi</font>: " + "<br/>semplificazioni trigonometriche:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>Altre semplificazioni:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		
		
		"-> Esta herramienta se aplica algunos algoritmos para la simplificación de expresiones"+ 
		"<br/><br/><br/>" + "<font color='brown'>ejemplos</font>: " + "<br/>simplificaciones trigonométricas:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>otras simplificaciones:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',

		"-> Esta ferramenta aplica-se alguns algoritmos para expressões simplificadoras"+ 
		"<br/><br/><br/>" + "<font color='brown'>exemplos</font>: " + "<br/>simplificações trigonométricas:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>outras simplificações:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		

		"-> تنطبق هذه الأداة  لتبسيط التعابير"+ 
		"<br/><br/><br/>" + "<font color='brown'>أمثلة</font>: " + "<br/>التبسيط المثلثية:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>التبسيط أخرى:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		};
}
