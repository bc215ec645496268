% conv(a,b): convolution of the vectors a and b, w(k) the sum of a(i)*b(j) over i+j=k+1: the
% coefficients of the product of the polynomials a and b (highest power first). A column when
% both are columns, else a row.
function w=conv(a,b)
  m=numel(a);
  n=numel(b);
  w=zeros(1,m+n-1);
  for i=1:m
    for j=1:n
      w(i+j-1)=w(i+j-1)+a(i)*b(j);
    end
  end
  if size(a,2)==1 & size(b,2)==1 & m+n>2
    w=w.';
  end
end
