% [q,r]=deconv(y,a): polynomial division of y by a (coefficients highest power first): the
% quotient q and the remainder r, with y = conv(a,q) + r; r has the length of y.
function [q,r]=deconv(y,a)
  ny=numel(y);
  na=numel(a);
  if a(1)==0
    error('deconv: divisor cannot be zero');
  end
  r=zeros(1,ny);
  for k=1:ny
    r(k)=y(k);
  end
  if ny<na
    q=0;
    return;
  end
  nq=ny-na+1;
  q=zeros(1,nq);
  for k=1:nq
    q(k)=r(k)/a(1);
    for j=2:na
      r(k+j-1)=r(k+j-1)-q(k)*a(j);
    end
    r(k)=0;
  end
end
