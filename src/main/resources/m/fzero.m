% fzero(f,x0): a zero of the function f (a handle or an anonymous function of one variable).
% From a start value x0 by Newton steps with a difference quotient; from an interval [a b] on
% which f changes sign by bisection.
function x=fzero(f,x0)
  if length(x0)==2
    a=x0(1);
    b=x0(2);
    fa=f(a);
    for k=1:200
      x=(a+b)/2;
      fx=f(x);
      if fx==0 | abs(b-a)<1e-14*(1+abs(x))
        break;
      end
      if fa*fx<0
        b=x;
      else
        a=x;
        fa=fx;
      end
    end
  else
    x=x0;
    for k=1:100
      fx=f(x);
      h=1e-7*(1+abs(x));
      d=(f(x+h)-fx)/h;
      if d==0
        break;
      end
      dx=fx/d;
      x=x-dx;
      if abs(dx)<1e-12*(1+abs(x))
        break;
      end
    end
  end
end
