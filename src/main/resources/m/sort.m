% sort(v): the elements of v in ascending order; of a matrix, each column sorted.
% sort(v,'descend') sorts in descending order. [s,i]=sort(v) also gives where each sorted element
% stood in v; equal elements keep their order.
function [s,i]=sort(v,mode)
  down=0;
  if nargin>1
    down=strcmp(mode,'descend');
  end
  r=size(v,1);
  c=size(v,2);
  if r==1 | c==1
    n=r*c;
    m=1;
  else
    n=r;
    m=c;
  end
  s=v;
  i=v;
  for j=1:m
    o=(j-1)*n;
    for k=1:n
      i(o+k)=k;
    end
    % insertion: each element goes left past those it must precede
    for k=2:n
      t=s(o+k);
      ti=i(o+k);
      p=k-1;
      while p>=1
        q=s(o+p);
        if (down==0 & q<=t) | (down==1 & q>=t)
          break;
        end
        s(o+p+1)=q;
        i(o+p+1)=i(o+p);
        p=p-1;
      end
      s(o+p+1)=t;
      i(o+p+1)=ti;
    end
  end
end
