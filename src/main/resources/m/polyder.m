% polyder(p): coefficients (highest power first) of the derivative of the polynomial p, without
% leading zeros; polyder(a,b): of the derivative of the product of a and b.
function q=polyder(p,b)
  if nargin==2
    p=conv(p,b);
  end
  n=numel(p);
  q=0;
  if n>1
    q=zeros(1,n-1);
    for i=1:n-1
      q(i)=p(i)*(n-i);
    end
    while numel(q)>1
      if q(1)~=0
        break;
      end
      q=q(2:numel(q));
    end
  end
end
