% issorted(v): 1 when the elements of the vector v are in ascending order (equal neighbours
% allowed), else 0.
function t=issorted(v)
  t=1;
  for k=2:numel(v)
    if v(k)<v(k-1)
      t=0;
      return;
    end
  end
end
