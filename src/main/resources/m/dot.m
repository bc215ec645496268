% dot(a,b): dot product of the vectors a and b, the sum of conj(a(k))*b(k); of two matrices, of
% each pair of columns (a row).
function d=dot(a,b)
  if numel(a)~=numel(b)
    error('dot: sizes of a and b must match');
  end
  % conj(z) is abs(z)^2/z, for complex a only
  c=isreal(a);
  r=size(a,1);
  if r==1 | size(a,2)==1
    d=0;
    for k=1:numel(a)
      t=a(k);
      if c==0 & t~=0
        t=abs(t)^2/t;
      end
      d=d+t*b(k);
    end
  else
    d=zeros(1,size(a,2));
    for j=1:size(a,2)
      d(j)=dot(a(:,j),b(:,j));
    end
  end
end
