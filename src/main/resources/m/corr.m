% corr(x,y): correlation coefficient (Pearson's) of the data x and y, two vectors of one length:
% their covariance over the product of their standard deviations. corr(X): the coefficients of
% the columns of X, as corrcoef(X).
function r=corr(x,y)
  if nargin<2
    r=corrcoef(x);
    return;
  end
  n=numel(x);
  if numel(y)~=n
    error('corr: x and y must be the same length');
  end
  mx=mean(x);
  my=mean(y);
  sxy=0;
  sxx=0;
  syy=0;
  for k=1:n
    sxy=sxy+(x(k)-mx)*(y(k)-my);
    sxx=sxx+(x(k)-mx)^2;
    syy=syy+(y(k)-my)^2;
  end
  r=sxy/sqrt(sxx*syy);
end
