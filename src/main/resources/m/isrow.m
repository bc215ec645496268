% isrow(v): 1 when v is a row vector (one row), else 0.
function t=isrow(v)
  t=size(v,1)==1 & ndims(v)==2;
end
