% iscolumn(v): 1 when v is a column vector (one column), else 0.
function t=iscolumn(v)
  t=size(v,2)==1 & ndims(v)==2;
end
