% rot90(A): A rotated by 90 degrees counterclockwise; rot90(A,k) by k times 90 degrees (negative k
% clockwise).
function B=rot90(A,k)
  if nargin<2
    k=1;
  end
  k=mod(k,4);
  if k==0
    B=A;
  elseif k==1
    B=flipud(A.');
  elseif k==2
    B=flipud(fliplr(A));
  else
    B=fliplr(A.');
  end
end
