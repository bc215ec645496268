% sumsqr(v): sum of the squares of all the elements of v (a vector or a matrix).
function s=sumsqr(v)
  s=0;
  for k=1:numel(v)
    s=s+abs(v(k))^2;
  end
end
