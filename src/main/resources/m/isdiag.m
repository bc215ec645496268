% isdiag(A): 1 when every element of A off its diagonal is 0, else 0.
function t=isdiag(A)
  t=istril(A) & istriu(A);
end
