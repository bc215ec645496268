% [x,fval]=fminbnd(f,a,b): a minimum x of the function f on the interval [a,b], and f(x), by
% Brent's method (golden section steps, parabolic steps where they fit). f as feval takes it: a
% handle, a function's name, or an expression in x.
function [x,fx]=fminbnd(f,a,b)
  g=(3-sqrt(5))/2;
  x=a+g*(b-a);
  w=x;
  v=x;
  fx=feval(f,x);
  fw=fx;
  fv=fx;
  d=0;
  e=0;
  for it=1:500
    m=(a+b)/2;
    tol=1.5e-8*abs(x)+1e-10;
    if abs(x-m)<=2*tol-(b-a)/2
      break;
    end
    golden=1;
    if abs(e)>tol
      % the parabola through (v,fv), (w,fw), (x,fx)
      r=(x-w)*(fx-fv);
      q=(x-v)*(fx-fw);
      p=(x-v)*q-(x-w)*r;
      q=2*(q-r);
      if q>0
        p=-p;
      else
        q=-q;
      end
      r=e;
      e=d;
      if abs(p)<abs(q*r/2) & p>q*(a-x) & p<q*(b-x)
        d=p/q;
        golden=0;
        u=x+d;
        if u-a<2*tol | b-u<2*tol
          d=tol;
          if x>=m
            d=-tol;
          end
        end
      end
    end
    if golden
      if x<m
        e=b-x;
      else
        e=a-x;
      end
      d=g*e;
    end
    if abs(d)>=tol
      u=x+d;
    elseif d>0
      u=x+tol;
    else
      u=x-tol;
    end
    fu=feval(f,u);
    if fu<=fx
      if u<x
        b=x;
      else
        a=x;
      end
      v=w;
      fv=fw;
      w=x;
      fw=fx;
      x=u;
      fx=fu;
    else
      if u<x
        a=u;
      else
        b=u;
      end
      if fu<=fw | w==x
        v=w;
        fv=fw;
        w=u;
        fw=fu;
      elseif fu<=fv | v==x | v==w
        v=u;
        fv=fu;
      end
    end
  end
end
