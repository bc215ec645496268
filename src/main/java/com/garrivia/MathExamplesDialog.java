/*
 * Shows a list of sample calculator inputs. Picking one hands its position to
 * MathExampleClickListener, which loads the text stored at that index in
 * HelpText.sampleExpressions, so both arrays must stay in the same order.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

public final class MathExamplesDialog extends android.support.v4.app.DialogFragment
{
  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
  {
    // The size must match the number of entries filled in below, which is indices 0 to 78.
    String examples[] = new String[79];
    // Scalar arithmetic, sums and means over vectors, substitution and linear systems. Several
    // statements in one entry are separated by ';'.
    examples[0] = " sqrt(20)+4";
    examples[1] = " 15+6i+8+7i";
    examples[2] = " sum([2,3,4,8])";
    examples[3] = " x=[2,3,4,8];sum(x)";
    examples[4] = " x=[2,1;4,3];sum(x)";
    examples[5] = " syms x;sum(x+1,x,1,100)";
    examples[6] = " x=[2,3,4,8];mean(x)";
    examples[7] = " x=[2,3,4,8];mean(x+3)";
    examples[8] = " mean([2,3,4,8])";
    examples[9] = " x=[2,3,4,8];write(size(x))";
    examples[10] = " x=[2,3,4,8];min(x)";
    examples[11] = " x=[2,3,4,8];write(max(x))";
    examples[12] = " max([2,3,4,8])";
    examples[13] = " syms x; y=sqrt(x)+x+4;subst(5,x,y)";
    examples[14] = " syms x; subst(5,x,sqrt(x)+x+4)";
    examples[15] = " syms x,x1; y=x+3;subst(x1+2,x,y)";
    examples[16] = " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];linsolve(a,b)";
    examples[17] = " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b";
    examples[18] = " syms x;y=x^2-1;solve(y,x)";

    // Solving and root finding, both symbolic and from coefficient vectors, followed by polynomial
    // building and fitting, minimization, division and eval.
    examples[19] = " syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)";
    examples[20] = " syms x;roots(x^2-x-2)";
    examples[21] = " roots([1,-1,-2])";
    examples[22] = " syms x;roots(x^2+1)";
    examples[23] = " roots([1,0,1])";
    examples[24] = " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4)";
    examples[25] = " roots([3,2,5,7,4])";
    examples[26] = " fzero('x^2-4',0)";
    examples[27] = " y=poly([2,1])";
    examples[28] = " y=poly([2,1]);polyval(y,0)";
    examples[29] = " polyfit([1,2,3],[10,20,30],2)";
    examples[30] = " x=[1,2,3];y=[10,20,30];polyfit(x,y,1)";
    // Unlike most entries, this one and the next have no leading space.
    examples[31] = "x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')";
    examples[32] = "x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')";
    examples[33] = " fminsearch('sin(x)',3)";
    examples[34] = " divide(1975,60)";
    examples[35] = " syms x; divide(2*x^3-1,3*x)";
    examples[36] = " x=3;eval('x^2+3')";

    // eval applied to ranges, plotting with linear and logarithmic axes, Taylor series and
    // derivatives.
    examples[37] = " x=[0:1:10];eval('x.^2+3')";
    examples[38] = " x=[0:1:10];y=eval('x.^2+3');write(y)";
    examples[39] = " x=[0:1:10];y=x.^2+3;eval('y')";
    examples[40] = " x=[0:1:10];write(eval('x.^2+3'))";
    examples[41] = " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)";
    examples[42] = " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'r',x,z,'g')";
    examples[43] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)";
    examples[44] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)";
    examples[45] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)";
    examples[46] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)";
    examples[47] = " syms x; taylor(exp(x),x,1,1)";
    examples[48] = " syms x; taylor(log10(x),x,1,1)";
    examples[49] = " syms x; diff(sqrt(exp(x)+4),x)";

    // Derivatives, quadrature, rational approximation, gcd, constant and identity matrices, matrix
    // decompositions, size queries, linspace and symbolic integration.
    examples[50] = " syms x; diff(cos(x),x)";
    examples[51] = " quad('sqrt(x)',0,2)";
    examples[52] = " quad('x.^2+3*x.^3+4',0,2)";
    examples[53] = " rat(0.66666)";
    examples[54] = " rat(0.7595)";
    examples[55] = " gcd(30,56)";
    examples[56] = " syms x;gcd(3*x^4-3,x^2-2*x+1)";
    examples[57] = " ones(3,3)";
    examples[58] = " ones(2,3)";
    examples[59] = " zeros(3,3)";
    examples[60] = " zeros(2,3)";
    examples[61] = " eye(2,2)";
    examples[62] = " eye(2)";
    examples[63] = " diag([1,2;3,4])";
    examples[64] = " x=[1,2,3;4,5,6;7,8,9];diag(x)";
    examples[65] = " det([1,2;3,4])";
    examples[66] = " x=[1,2,3;4,5,6;7,8,9];det(x)";
    examples[67] = " inv([1,2;3,4])";
    examples[68] = " x=[1,2,3;4,5,6;7,8,9];inv(x)";
    examples[69] = " eig([1,2;3,4])";
    examples[70] = " x=[1,2,3;4,5,6;7,8,9];eig(x)";
    examples[71] = " [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)";
    examples[72] = " [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)";
    examples[73] = " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)";
    examples[74] = " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)";
    examples[75] = " x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)";
    examples[76] = " linspace(0,2,5)";
    examples[77] = " syms x; integrate(sqrt(x^2-1),x)";
    examples[78] = " syms x; integrate(sin(x)*cos(3*x)^2,x)";

    // The builder uses the shared AppState2 context rather than this fragment's own activity.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(AppState2.context);
    localBuilder.setTitle(R.string.examples);
    // setItems passes the position of the tapped item to the listener as its index.
    localBuilder.setItems(examples, new MathExampleClickListener(this));
    return localBuilder.create();
  }
}
