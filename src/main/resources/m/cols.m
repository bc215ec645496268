% cols(A): number of columns of A.
function n=cols(A)
  n=size(A,2);
end
