% triu(A): upper triangular part of A, the entries below the diagonal set to 0.
function U=triu(A)
  U=A;
  for i=2:size(A,1)
    for j=1:min(i-1,size(A,2))
      U(i,j)=0;
    end
  end
end
