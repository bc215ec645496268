% meansqr(v): mean of the squares of all the elements of v (a vector or a matrix).
function m=meansqr(v)
  m=sumsqr(v)/numel(v);
end
