% filter(b,a,x): the data x through the rational filter b/a: a(1)*y(k) = b(1)*x(k) + b(2)*x(k-1)
% + ... - a(2)*y(k-1) - a(3)*y(k-2) - ..., from rest (values before x(1) are 0).
function y=filter(b,a,x)
  nb=numel(b);
  na=numel(a);
  y=0*x;
  for k=1:numel(x)
    s=0;
    for j=1:min(nb,k)
      s=s+b(j)*x(k-j+1);
    end
    for j=2:min(na,k)
      s=s-a(j)*y(k-j+1);
    end
    y(k)=s/a(1);
  end
end
