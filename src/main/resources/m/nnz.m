% nnz(A): number of the elements of A that are not zero.
function n=nnz(A)
  n=0;
  for k=1:numel(A)
    if A(k)~=0
      n=n+1;
    end
  end
end
