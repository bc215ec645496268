% [xmax,imax,xmin,imin]=extrema(v): the local maxima and minima of the data v and where they
% are, the ends included (each end is a maximum or a minimum by its neighbour); of a flat part,
% its middle point. Maxima in descending order, minima in ascending order.
function [xmax,imax,xmin,imin]=extrema(v)
  n=numel(v);
  % runs of equal values: their value and middle point
  cv=[];
  ci=[];
  k=1;
  while k<=n
    e=k;
    while e<n
      if v(e+1)~=v(k)
        break;
      end
      e=e+1;
    end
    cv=[cv v(k)];
    ci=[ci floor((k+e)/2)];
    k=e+1;
  end
  m=numel(cv);
  xmax=[];
  imax=[];
  xmin=[];
  imin=[];
  for j=1:m
    up=0;
    down=0;
    if j>1
      up=up+(cv(j)>cv(j-1));
      down=down+(cv(j)<cv(j-1));
    end
    if j<m
      up=up+(cv(j)>cv(j+1));
      down=down+(cv(j)<cv(j+1));
    end
    if m>1 & (up==2 | (up==1 & (j==1 | j==m)))
      xmax=[xmax cv(j)];
      imax=[imax ci(j)];
    elseif m>1 & (down==2 | (down==1 & (j==1 | j==m)))
      xmin=[xmin cv(j)];
      imin=[imin ci(j)];
    end
  end
  if numel(xmax)>1
    [xmax,p]=sort(xmax,'descend');
    imax=imax(p);
  end
  if numel(xmin)>1
    [xmin,p]=sort(xmin);
    imin=imin(p);
  end
end
