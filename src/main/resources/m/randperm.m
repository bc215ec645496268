% randperm(n): a random permutation of the integers 1 to n (a row); randperm(n,m) its first m.
function p=randperm(n,m)
  p=1:n;
  for k=n:-1:2
    j=floor(rand*k)+1;
    t=p(k);
    p(k)=p(j);
    p(j)=t;
  end
  if nargin==2
    p=p(1:m);
  end
end
