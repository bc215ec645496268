% intersect(a,b): the elements found both in a and in b, each once, in ascending order; a column
% when both are columns, else a row.
function c=intersect(a,b)
  s=sort(a(:));
  c=[];
  for k=1:numel(s)
    t=s(k);
    if k==1 | t~=s(max(k-1,1))
      found=0;
      for j=1:numel(b)
        if b(j)==t
          found=1;
          break;
        end
      end
      if found
        c=[c t];
      end
    end
  end
  if size(a,2)==1 & size(b,2)==1 & numel(c)>1
    c=c.';
  end
end
