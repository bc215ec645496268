% cumtrapz(x,y): cumulative integral of y over x by the trapezoid rule, from 0 at the first
% point (x a vector of the points, or the step); cumtrapz(y) takes the points 1, 2, 3, ...
function c=cumtrapz(x,y)
  if nargin<2
    y=x;
    x=1;
  end
  n=numel(y);
  if numel(x)==1
    x=x*(0:n-1);
  end
  c=0*y;
  for k=2:n
    c(k)=c(k-1)+(x(k)-x(k-1))*(y(k)+y(k-1))/2;
  end
end
