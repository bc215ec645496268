package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Dialog that lists the sample commands the user can pick from. The array position of each entry
 * is the item index passed to MathExampleClickListener.
 */
public final class MathExamplesDialog extends android.support.v4.app.DialogFragment
{
  /**
   * Builds the list dialog with one item per sample command. Tapping an item runs
   * HelpText.sampleExpressions at the same index, not the text shown here. Entries must therefore
   * stay in the same order and count as that array, or the wrong command runs.
   */
  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
  {
    // The size must equal the highest index used below plus one (78 + 1 = 79). Adding an entry
    // without growing the array throws ArrayIndexOutOfBoundsException.
    String arrayOfString[] = new String[79];
    arrayOfString[0] = " sqrt(20)+4";
    arrayOfString[1] = " 15+6i+8+7i";
    arrayOfString[2] = " sum([2,3,4,8])";
    arrayOfString[3] = " x=[2,3,4,8];sum(x)";
    arrayOfString[4] = " x=[2,1;4,3];sum(x)";
    arrayOfString[5] = " syms x;sum(x+1,x,1,100)";
    arrayOfString[6] = " x=[2,3,4,8];mean(x)";
    arrayOfString[7] = " x=[2,3,4,8];mean(x+3)";
    arrayOfString[8] = " mean([2,3,4,8])";
    arrayOfString[9] = " x=[2,3,4,8];write(size(x))";
    arrayOfString[10] = " x=[2,3,4,8];min(x)";
    arrayOfString[11] = " x=[2,3,4,8];write(max(x))";
    arrayOfString[12] = " max([2,3,4,8])";
    arrayOfString[13] = " syms x; y=sqrt(x)+x+4;subst(5,x,y)";
    arrayOfString[14] = " syms x; subst(5,x,sqrt(x)+x+4)";
    arrayOfString[15] = " syms x,x1; y=x+3;subst(x1+2,x,y)";
    arrayOfString[16] = " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];linsolve(a,b)";
    arrayOfString[17] = " a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];x=inv(a)*b";
    arrayOfString[18] = " syms x;y=x^2-1;solve(y,x)";

    arrayOfString[19] = " syms x;y=x^2+3*x-17*sqrt(3*x^2+12);solve(y,x)";
    arrayOfString[20] = " syms x;roots(x^2-x-2)";
    arrayOfString[21] = " roots([1,-1,-2])";
    arrayOfString[22] = " syms x;roots(x^2+1)";
    arrayOfString[23] = " roots([1,0,1])";
    arrayOfString[24] = " syms x;roots(3*x^4+2*x^3+5*x^2+7*x+4)";
    arrayOfString[25] = " roots([3,2,5,7,4])";
    arrayOfString[26] = " fzero('x^2-4',0)";
    arrayOfString[27] = " y=poly([2,1])";
    arrayOfString[28] = " y=poly([2,1]);polyval(y,0)";
    arrayOfString[29] = " polyfit([1,2,3],[10,20,30],2)";
    arrayOfString[30] = " x=[1,2,3];y=[10,20,30];polyfit(x,y,1)";
    arrayOfString[31] = "x=[1 2 3 4];y=[5 25 30 55];fit(x,y,'y=a*x/(x+b)')";
    arrayOfString[32] = "x=[1 2 3 4];y=[5 25 30 55];ezfit(x,y,'y=a*x/(x+b)')";
    arrayOfString[33] = " fminsearch('sin(x)',3)";
    arrayOfString[34] = " divide(1975,60)";
    arrayOfString[35] = " syms x; divide(2*x^3-1,3*x)";
    arrayOfString[36] = " x=3;eval('x^2+3')";

    arrayOfString[37] = " x=[0:1:10];eval('x.^2+3')";
    arrayOfString[38] = " x=[0:1:10];y=eval('x.^2+3');write(y)";
    arrayOfString[39] = " x=[0:1:10];y=x.^2+3;eval('y')";
    arrayOfString[40] = " x=[0:1:10];write(eval('x.^2+3'))";
    arrayOfString[41] = " x=0:1:100;y=x.^2+x*sin(x);plot(x,y)";
    arrayOfString[42] = " x=0:1:100;y=x.^3;z=1./x;plot(x,y,'r',x,z,'g')";
    arrayOfString[43] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];plot(x,y)";
    arrayOfString[44] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];loglog(x,y)";
    arrayOfString[45] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogx(x,y)";
    arrayOfString[46] = " x=[1,10,20,30];y=[1.5,5.5,8.3,10];semilogy(x,y)";
    arrayOfString[47] = " syms x; taylor(exp(x),x,1,1)";
    arrayOfString[48] = " syms x; taylor(log10(x),x,1,1)";
    arrayOfString[49] = " syms x; diff(sqrt(exp(x)+4),x)";

    arrayOfString[50] = " syms x; diff(cos(x),x)";
    arrayOfString[51] = " quad('sqrt(x)',0,2)";
    arrayOfString[52] = " quad('x.^2+3*x.^3+4',0,2)";
    arrayOfString[53] = " rat(0.66666)";
    arrayOfString[54] = " rat(0.7595)";
    arrayOfString[55] = " gcd(30,56)";
    arrayOfString[56] = " syms x;gcd(3*x^4-3,x^2-2*x+1)";
    arrayOfString[57] = " ones(3,3)";
    arrayOfString[58] = " ones(2,3)";
    arrayOfString[59] = " zeros(3,3)";
    arrayOfString[60] = " zeros(2,3)";
    arrayOfString[61] = " eye(2,2)";
    arrayOfString[62] = " eye(2)";
    arrayOfString[63] = " diag([1,2;3,4])";
    arrayOfString[64] = " x=[1,2,3;4,5,6;7,8,9];diag(x)";
    arrayOfString[65] = " det([1,2;3,4])";
    arrayOfString[66] = " x=[1,2,3;4,5,6;7,8,9];det(x)";
    arrayOfString[67] = " inv([1,2;3,4])";
    arrayOfString[68] = " x=[1,2,3;4,5,6;7,8,9];inv(x)";
    arrayOfString[69] = " eig([1,2;3,4])";
    arrayOfString[70] = " x=[1,2,3;4,5,6;7,8,9];eig(x)";
    arrayOfString[71] = " [l,u]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u)";
    arrayOfString[72] = " [l,u,p]=lu([1,2,3;4,5,6;7,8,9]);write(l);writeln();write(u);writeln();write(p)";
    arrayOfString[73] = " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];length(x)";
    arrayOfString[74] = " x=[5, 3.4, 72, 28/4, 3.61, 17 94 89];size(x)";
    arrayOfString[75] = " x=[5, 3.4, 72; 28/4, 3.61, 17; 94 89 23];size(x)";
    arrayOfString[76] = " linspace(0,2,5)";
    arrayOfString[77] = " syms x; integrate(sqrt(x^2-1),x)";
    arrayOfString[78] = " syms x; integrate(sin(x)*cos(3*x)^2,x)";

    // Uses the shared context held in AppState2 rather than one taken from the dialog itself.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(AppState2.context);
    localBuilder.setTitle(R.string.examples);
    // The listener keeps a reference to this dialog. Only the tapped index reaches it.
    localBuilder.setItems(arrayOfString, new MathExampleClickListener(this));
    return localBuilder.create();
  }
}
