% rows(A): number of rows of A.
function n=rows(A)
  n=size(A,1);
end
