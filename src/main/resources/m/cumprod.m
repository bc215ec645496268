% cumprod(v): cumulative products of the elements of v, v(1), v(1)*v(2), ...; of a matrix, down
% each column.
function c=cumprod(v)
  c=v;
  r=size(v,1);
  n=size(v,2);
  if r==1 | n==1
    for k=2:r*n
      c(k)=c(k-1)*v(k);
    end
  else
    for j=1:n
      for i=2:r
        c(i,j)=c(i-1,j)*v(i,j);
      end
    end
  end
end
