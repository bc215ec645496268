% vec2mat(v,n): the vector v arranged in rows of n elements, the last row filled up with zeros;
% vec2mat(v,n,p) fills it up with p.
function M=vec2mat(v,n,p)
  if nargin<3
    p=0;
  end
  m=ceil(numel(v)/n);
  M=p*ones(m,n);
  for k=1:numel(v)
    i=ceil(k/n);
    M(i,k-(i-1)*n)=v(k);
  end
end
