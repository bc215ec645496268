% find(v): the indices of the nonzero elements of v, a row for a row, else a column (of a matrix
% the indices counted down the columns); find(v,n) the first n of them.
function k=find(v,n)
  if nargin<2
    n=numel(v);
  end
  k=[];
  for i=1:numel(v)
    if v(i)~=0
      if numel(k)<n
        k=[k i];
      end
    end
  end
  if size(v,1)~=1 & numel(k)>1
    k=k.';
  end
end
