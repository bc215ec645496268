% union(a,b): the elements found in a or in b, each once, in ascending order; a column when
% both are columns, else a row.
function u=union(a,b)
  s=sort([a(:); b(:)]);
  u=[];
  for k=1:numel(s)
    if k==1
      u=s(1);
    elseif s(k)~=s(k-1)
      u=[u s(k)];
    end
  end
  if size(a,2)==1 & size(b,2)==1 & numel(u)>1
    u=u.';
  end
end
