% polyint(p): coefficients (highest power first) of the antiderivative of the polynomial p that
% is 0 at x=0; polyint(p,k) of the one that is k there.
function q=polyint(p,k)
  if nargin<2
    k=0;
  end
  n=numel(p);
  q=zeros(1,n+1);
  for i=1:n
    q(i)=p(i)/(n-i+1);
  end
  q(n+1)=k;
end
