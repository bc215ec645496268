% [lower,upper]=bandwidth(A): the lower and the upper bandwidth of the matrix A, how far below
% and above the diagonal its nonzero elements reach (0 for a diagonal matrix).
% bandwidth(A,'lower') and bandwidth(A,'upper') give one of them.
function [lo,up]=bandwidth(A,type)
  lo=0;
  up=0;
  for i=1:size(A,1)
    for j=1:size(A,2)
      if A(i,j)~=0
        lo=max(lo,i-j);
        up=max(up,j-i);
      end
    end
  end
  if nargin==2
    if strcmp(type,'upper')
      lo=up;
    end
  end
end
