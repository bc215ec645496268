% issquare(A): 1 when A is a square matrix (as many rows as columns), else 0.
function t=issquare(A)
  t=size(A,1)==size(A,2) & ndims(A)==2;
end
