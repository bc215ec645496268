% simpson(f,a,b,n): integral of f from a to b by Simpson's rule on n subintervals (made even;
% 100 when n is left out). f as feval takes it: a handle, a function's name, or an expression
% in x.
function s=simpson(f,a,b,n)
  if nargin<4
    n=100;
  end
  n=2*ceil(n/2);
  h=(b-a)/n;
  s=feval(f,a)+feval(f,b);
  for k=1:n-1
    s=s+(3+(-1)^(k+1))*feval(f,a+k*h);
  end
  s=s*h/3;
end
