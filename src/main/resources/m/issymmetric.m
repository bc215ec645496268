% issymmetric(A): 1 when A is square and equals its transpose, else 0; issymmetric(A,tol) allows
% the elements A(i,j) and A(j,i) to differ by tol.
function t=issymmetric(A,tol)
  if nargin<2
    tol=0;
  end
  t=0;
  n=size(A,1);
  if n~=size(A,2)
    return;
  end
  for i=1:n
    for j=i+1:n
      if abs(A(i,j)-A(j,i))>tol
        return;
      end
    end
  end
  t=1;
end
