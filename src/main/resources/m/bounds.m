% [lo,hi]=bounds(v): the smallest and the largest element of v; of a matrix, of each column.
function [lo,hi]=bounds(v)
  lo=min(v);
  hi=max(v);
end
