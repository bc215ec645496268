% ndims(A): number of dimensions of A: 2 for numbers, vectors and matrices, 3 for a 3-D array.
function n=ndims(A)
  n=length(size(A));
end
