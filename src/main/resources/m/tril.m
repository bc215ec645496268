% tril(A): lower triangular part of A, the entries above the diagonal set to 0.
function L=tril(A)
  L=A;
  for i=1:size(A,1)
    for j=i+1:size(A,2)
      L(i,j)=0;
    end
  end
end
