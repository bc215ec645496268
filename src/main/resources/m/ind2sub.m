% [i,j]=ind2sub(siz,k): the row i and the column j of the element with linear index k (counted
% down the columns) in a matrix of size siz=[rows cols].
function [i,j]=ind2sub(siz,k)
  if max(k)>siz(1)*siz(2)
    error('ind2sub: index out of range');
  end
  i=mod(k-1,siz(1))+1;
  j=(k-i)/siz(1)+1;
end
