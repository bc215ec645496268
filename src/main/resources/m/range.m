% range(v): the largest minus the smallest element of v; of a matrix, of each column (a row).
function y=range(v)
  y=max(v)-min(v);
end
