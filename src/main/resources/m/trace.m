% trace(A): sum of the diagonal elements of the square matrix A.
function t=trace(A)
  n=size(A,1);
  if n~=size(A,2)
    error('trace: only valid on square matrix');
  end
  t=0;
  for k=1:n
    t=t+A(k,k);
  end
end
