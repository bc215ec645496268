% peaks(n): the sample function of two variables 3(1-x)^2 exp(-x^2-(y+1)^2)
% - 10(x/5-x^3-y^5) exp(-x^2-y^2) - exp(-(x+1)^2-y^2)/3 on an n-by-n grid of -3 to 3 (49 when
% n is left out); peaks(t) on the grid of the vector t.
function z=peaks(n)
  if nargin<1
    n=49;
  end
  t=n;
  if numel(n)==1
    t=linspace(-3,3,n);
  end
  [x,y]=meshgrid(t,t);
  z=3*(1-x).^2.*exp(-x.^2-(y+1).^2)-10*(x/5-x.^3-y.^5).*exp(-x.^2-y.^2)-exp(-(x+1).^2-y.^2)/3;
end
