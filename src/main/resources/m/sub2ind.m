% sub2ind(siz,i,j): the linear index (counted down the columns) of the element at row i and
% column j of a matrix of size siz=[rows cols].
function k=sub2ind(siz,i,j)
  if max(i)>siz(1) | max(j)>siz(2) | min(i)<1 | min(j)<1
    error('sub2ind: index out of range');
  end
  k=(j-1)*siz(1)+i;
end
