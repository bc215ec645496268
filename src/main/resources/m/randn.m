% randn(m,n): m-by-n matrix of normally distributed random numbers (mean 0, standard deviation
% 1), by the Box-Muller transform of uniform ones; randn one of them, randn(n) an n-by-n matrix.
function R=randn(m,n)
  if nargin==0
    m=1;
    n=1;
  elseif nargin==1
    n=m;
  end
  R=sqrt(-2*log(1-rand(m,n))).*cos(2*pi*rand(m,n));
end
