% flip(v): v with its elements in reverse order; a matrix has the order of its rows reversed.
% flip(A,dim) reverses along dimension dim (1 rows, 2 columns).
function y=flip(v,dim)
  if nargin<2
    dim=1;
    if size(v,1)==1
      dim=2;
    end
  end
  if dim==1
    y=flipud(v);
  else
    y=fliplr(v);
  end
end
