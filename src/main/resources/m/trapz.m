% trapz(x,y): integral of y over x by the trapezoid rule (x a vector of the points, or the step
% between them); trapz(y) takes the points 1, 2, 3, ...
function s=trapz(x,y)
  if nargin<2
    y=x;
    x=1;
  end
  n=numel(y);
  if numel(x)==1
    x=x*(0:n-1);
  end
  s=0;
  for k=2:n
    s=s+(x(k)-x(k-1))*(y(k)+y(k-1))/2;
  end
end
