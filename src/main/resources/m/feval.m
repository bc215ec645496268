% feval(f,x,...): value of the function f at x (up to four arguments): f is a handle (@sin,
% @(t) t^2), the name of a function ('sin', 'mean'), or an expression in x, as text ('x^2+1')
% or built from syms x.
function y=feval(f,a,b,c,d)
  if isstring(f)
    if isfunction(f)
      if nargin==2
        y=eval([f '(a)']);
      elseif nargin==3
        y=eval([f '(a,b)']);
      elseif nargin==4
        y=eval([f '(a,b,c)']);
      else
        y=eval([f '(a,b,c,d)']);
      end
    else
      x=a;
      y=eval(f);
    end
  elseif strcmp(class(f),'sym')
    syms x;
    y=subs(f,x,a);
  else
    if nargin==2
      y=f(a);
    elseif nargin==3
      y=f(a,b);
    elseif nargin==4
      y=f(a,b,c);
    else
      y=f(a,b,c,d);
    end
  end
end
