package com.garrivia;

/**
 * Holds the tables of font style names, font names and sample expressions.
 */
public final class HelpText
{
    /**
     * Final fixes only the array reference. Any code can still overwrite its elements, so every
     * user shares the change. Valid indices run from 0 to 3.
     */
    public static final String[] fontStyleNames =
            {"Medium Plain", "Medium Bold", "Large Plain ", "Large Bold"};

    /**
     * Not final and package-private, so code in this package can replace the whole array as well
     * as its elements. It holds six entries, all with the same text.
     */
    static String[] fontNames =
            new String[]{"Font", "Font", "Font", "Font", "Font", "Font"};

    /**
     * Each entry keeps its text exactly, including the leading space that most entries carry and
     * the fit and ezfit entries lack, so any display or comparison sees that space. The comma
     * after the last entry is allowed by Java and adds no element.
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
}
